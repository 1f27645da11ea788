// Stand-in for UltraSwipeRefresh (com.github.jenly1314:ultra-swipe-refresh): the refresh/load state
// shared by the container, its indicators and the view models that drive it.
package com.king.ultraswiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Stable
class UltraSwipeRefreshState(isRefreshing: Boolean, isLoading: Boolean) {
    /** True while a refresh runs; the owner sets it back to false when done. */
    var isRefreshing: Boolean by mutableStateOf(isRefreshing)

    /** True while a load-more runs; the owner sets it back to false when done. */
    var isLoading: Boolean by mutableStateOf(isLoading)

    /** Pulled distance in px: above 0 shows the header, below 0 the footer. */
    var indicatorOffset: Float by mutableFloatStateOf(0f)
        internal set

    /** True while the user's drag moves the indicator. */
    var isSwipeInProgress: Boolean by mutableStateOf(false)
        internal set

    /** True while the indicator goes back after a refresh or load has finished. */
    var isFinishing: Boolean by mutableStateOf(false)
        internal set

    /** Distance (px) the header must be pulled to start a refresh. */
    var headerThreshold: Float by mutableFloatStateOf(0f)
        internal set

    /** Distance (px) the footer must be pulled to start a load. */
    var footerThreshold: Float by mutableFloatStateOf(0f)
        internal set

    /** Time (ms) the last refresh and load ended, 0 if none yet. */
    var lastRefreshTime: Long by mutableStateOf(0L)
        internal set
    var lastLoadTime: Long by mutableStateOf(0L)
        internal set
}

@Composable
fun rememberUltraSwipeRefreshState(isRefreshing: Boolean = false, isLoading: Boolean = false): UltraSwipeRefreshState =
    remember { UltraSwipeRefreshState(isRefreshing, isLoading) }
