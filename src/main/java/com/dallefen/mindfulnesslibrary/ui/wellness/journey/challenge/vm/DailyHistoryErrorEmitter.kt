/*
 * Emits the given throwable wrapped as the daily-history error state; unlike the challenge error
 * emitter, it prints no stack trace.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChallengeDailyHistoryUiState>.emitDailyHistoryError(e: Throwable) {
    emit(ChallengeDailyHistoryUiState.Error(e))
}
