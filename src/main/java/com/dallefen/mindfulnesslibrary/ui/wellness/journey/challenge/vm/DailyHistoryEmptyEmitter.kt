/*
 * Emits the empty daily-history state to the receiving collector, so callers have a named step for
 * that case.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChallengeDailyHistoryUiState>.emitDailyHistoryEmpty() {
    emit(ChallengeDailyHistoryUiState.Empty)
}
