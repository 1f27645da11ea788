package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.DayTracksBean
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

/**
 * Preview only; the event handlers are no-ops, so taps do nothing here.
 */
@Composable
@Preview
fun ChallengeStartScreenPreview() {
    CommonTheme {
        // The completed pop-up stays hidden so the preview shows the plain start screen.
        ChallengeStartScreenContent(
            showCompletedPopLayout = false,
            onEvent = { },
            onNavigationEvents = { },
        )
    }
}

// Readers and writers for the delegated states used by the challenge screens.

private fun readChallengeUiState(challengeUiState: State<ChallengeUiState>): ChallengeUiState {
    // Reading value during composition subscribes the calling scope, which then recomposes when
    // this state changes.
    return challengeUiState.value
}

private fun readCommonUiState(commonUiState: State<CommonUiState>): CommonUiState {
    return commonUiState.value
}

private fun isCompletedPopShown(showCompletedLayout: State<Boolean>): Boolean {
    return showCompletedLayout.value
}

/**
 * Null is passed through unchanged, so callers must handle the case of no ended history.
 */
private fun readEndedDurationHistory(mEndedDurationHistory: State<ChallengeDurationHistoryUiState?>): ChallengeDurationHistoryUiState? {
    return mEndedDurationHistory.value
}

private fun readEndedDailyHistory(mEndedDailyHistory: State<ChallengeDailyHistoryUiState?>): ChallengeDailyHistoryUiState? {
    return mEndedDailyHistory.value
}

/**
 * Writing value marks every scope that read this state for recomposition.
 */
private fun setDailyTextState(mEndedDailyText: MutableState<String>, value: String) {
    mEndedDailyText.value = value
}

/**
 * Null is stored as is and replaces the previous tracks.
 */
private fun setDayTracksState(mEndedDayTracks: MutableState<DayTracksBean?>, value: DayTracksBean?) {
    mEndedDayTracks.value = value
}

private fun isEndedLayoutExpanded(mEndedLayoutExpanded: State<Boolean>): Boolean {
    return mEndedLayoutExpanded.value
}

private fun isOngoingExpanded(mOngoingExpanded: State<Boolean>): Boolean {
    return mOngoingExpanded.value
}

private fun isNewExpanded(mNewExpanded: State<Boolean>): Boolean {
    return mNewExpanded.value
}
