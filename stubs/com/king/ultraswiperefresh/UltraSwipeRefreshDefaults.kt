// Stand-in for UltraSwipeRefresh (com.github.jenly1314:ultra-swipe-refresh): a round indicator
// whose arc fills as the content is pulled and spins while refreshing.
package com.king.ultraswiperefresh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object UltraSwipeRefreshDefaults {
    /** The arc is full once the content is pulled [refreshThreshold] down. */
    @Composable
    fun Indicator(
        state: UltraSwipeRefreshState,
        containerColor: Color = Color.White,
        refreshThreshold: Dp = 64.dp,
    ) {
        val thresholdPx = with(LocalDensity.current) { refreshThreshold.toPx() }
        Box(modifier = Modifier.fillMaxWidth().height(refreshThreshold), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier.size(36.dp).background(containerColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (state.isRefreshing) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.Gray, strokeWidth = 2.dp)
                } else {
                    CircularProgressIndicator(
                        progress = { (state.indicatorOffset / thresholdPx).coerceIn(0f, 1f) },
                        modifier = Modifier.size(24.dp),
                        color = Color.Gray,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}
