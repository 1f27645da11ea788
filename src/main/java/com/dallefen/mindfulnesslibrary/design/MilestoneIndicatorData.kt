package com.dallefen.mindfulnesslibrary.design

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dallefen.mindfulnesslibrary.uistate.MilestoneInfoUiState

/**
 * One tab of the milestone pager indicator: where it stands against the current milestone and the
 * label it shows (the goal-progress view model fills these from the milestone navigation). Each tab
 * keeps the load state of its own milestone details.
 */
data class MilestoneIndicatorData(
    val status: MilestoneIndicatorStatus.Status,
    val title: String = "",
) {
    /** The label the indicator draws. */
    val text: String get() = title

    /** The milestone details loaded for this tab. */
    val mutableState: MutableState<MilestoneInfoUiState> = mutableStateOf(MilestoneInfoUiState.Idle)
}

object MilestoneIndicatorStatus {
    /** Overview leads the tabs; milestones before the current one are Past, after it Future. */
    enum class Status { Overview, Past, Now, Future }
}
