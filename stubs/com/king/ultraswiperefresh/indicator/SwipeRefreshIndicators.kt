// Stand-in for UltraSwipeRefresh's classic indicators (com.github.jenly1314:ultra-swipe-refresh):
// an arrow (or spinner while working) beside a status line and the time of the last update.
package com.king.ultraswiperefresh.indicator

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.classic.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

@Composable
fun SwipeRefreshHeader(state: UltraSwipeRefreshState) {
    val pulledEnough = state.indicatorOffset >= state.headerThreshold
    val status = when {
        state.isRefreshing -> R.string.usr_refreshing
        state.isFinishing -> R.string.usr_refresh_completed
        pulledEnough -> R.string.usr_release_to_refresh
        else -> R.string.usr_pull_down_to_refresh
    }
    ClassicIndicator(
        working = state.isRefreshing,
        arrowRotation = if (pulledEnough) 180f else 0f,
        status = status,
        lastTimeLabel = R.string.usr_last_refresh_time,
        lastTime = state.lastRefreshTime,
    )
}

@Composable
fun SwipeRefreshFooter(state: UltraSwipeRefreshState) {
    val pulledEnough = abs(state.indicatorOffset) >= state.footerThreshold && state.indicatorOffset < 0f
    val status = when {
        state.isLoading -> R.string.usr_loading
        state.isFinishing -> R.string.usr_load_completed
        pulledEnough -> R.string.usr_release_to_load
        else -> R.string.usr_pull_up_to_load
    }
    ClassicIndicator(
        working = state.isLoading,
        arrowRotation = if (pulledEnough) 0f else 180f,
        status = status,
        lastTimeLabel = R.string.usr_last_load_time,
        lastTime = state.lastLoadTime,
    )
}

@Composable
private fun ClassicIndicator(
    working: Boolean,
    arrowRotation: Float,
    @StringRes status: Int,
    @StringRes lastTimeLabel: Int,
    lastTime: Long,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(64.dp).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (working) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = Color.Gray)
        } else {
            Image(
                painter = painterResource(R.drawable.usr_classic_arrow),
                contentDescription = null,
                modifier = Modifier.size(20.dp).rotate(arrowRotation),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(status), color = Color.DarkGray, fontSize = 14.sp)
            if (lastTime > 0L) {
                val pattern = stringResource(R.string.usr_time_format_pattern)
                val time = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(lastTime))
                Text(text = stringResource(lastTimeLabel, time), color = Color.Gray, fontSize = 12.sp)
            }
        }
    }
}
