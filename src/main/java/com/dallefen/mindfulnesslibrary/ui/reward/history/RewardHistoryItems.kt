package com.dallefen.mindfulnesslibrary.ui.reward.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.ui.EmptyRoute
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistory
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource

/** Space under the header before the first month group. */
@Composable
internal fun LazyItemScope.RewardHistoryTotalCountText() {
    SpacerAppBarAndStatusBar()
    VerticalSpacer(16.dp)
}

/**
 * Footer after the loaded groups: while fewer entries than the server's total are shown, it asks
 * for the next page (20 entries) as soon as it is composed, and raises the loading flag.
 */
@Composable
internal fun LazyItemScope.RewardHistoryLoadMore(
    list: SnapshotStateList<List<RewardHistory>>,
    viewModel: RewardLandingViewModel,
    totalCountState: MutableState<Int>,
    currentPageState: MutableState<Int>,
    showLoadingState: MutableState<Boolean>,
) {
    val loaded = list.sumOf { it.size }
    LaunchedEffect(loaded, totalCountState.value) {
        if (loaded < totalCountState.value && !showLoadingState.value) {
            showLoadingState.value = true
            currentPageState.value += 1
            viewModel.getRewardHistory(currentPageState.value)
        }
    }
}

/** Shown instead of the groups when there is no history. */
@Composable
internal fun LazyItemScope.RewardHistoryEmptyWidget() {
    EmptyRoute(
        message = cvStringResource(R.string.loyalty_historypage_empty_tip_v2, GlobalConfiguration.rewardUnit),
        needButton = false
    ) {}
}

/** A spinner at the end of the list while a page is loading. */
@Composable
internal fun LazyItemScope.RewardHistoryLoadingIndicator(showLoadingState: MutableState<Boolean>) {
    if (showLoadingState.value) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            AghLoadingIndicator(Modifier.size(24.dp), CommonTheme.color.foregroundColorFgBrandPrimary)
        }
    }
}

/** Leaving the history: reports the quit event with the seconds spent on it. */
internal fun recordRewardHistoryExit(viewModel: RewardLandingViewModel, enterTime: MutableState<Long>) {
    viewModel.sendEvent(
        "rew-transaction-detail-quit",
        EventTypeEnum.QUIT.eventTypeCode,
        AnalyticsLog(duration = (System.currentTimeMillis() - enterTime.value).toSeconds())
    )
}
