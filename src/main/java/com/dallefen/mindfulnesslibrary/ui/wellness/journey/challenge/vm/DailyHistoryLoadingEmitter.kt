/*
 * Always emits the daily-history loading state, without checking the current state as the
 * challenge loading emitter does.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChallengeDailyHistoryUiState>.emitDailyHistoryLoading() {
    emit(ChallengeDailyHistoryUiState.Loading)
}
