/*
 * Default composable slots for the swipe-refresh widget. The header and footer lambdas draw
 * SwipeRefreshHeader and SwipeRefreshFooter for the current state. noOverscrollSlot wraps given
 * content so that no overscroll effect is drawn. All three are typed as nullable, though each
 * holds a lambda here.
 */
package com.king.ultraswiperefresh.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.SwipeRefreshFooter
import com.king.ultraswiperefresh.indicator.SwipeRefreshHeader

internal val swipeRefreshHeaderSlot: (@Composable (UltraSwipeRefreshState) -> Unit)? = { state ->
    SwipeRefreshHeader(state)
}

internal val swipeRefreshFooterSlot: (@Composable (UltraSwipeRefreshState) -> Unit)? = { state ->
    SwipeRefreshFooter(state)
}

internal val noOverscrollSlot: (@Composable (@Composable () -> Unit) -> Unit)? = { content ->
    NoOverscrollEffect(content)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun NoOverscrollEffect(
    content: @Composable () -> Unit
) {
    // Providing null for LocalOverscrollConfiguration turns the overscroll effect off for
    // everything composed inside content.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null,
        content = content
    )
}
