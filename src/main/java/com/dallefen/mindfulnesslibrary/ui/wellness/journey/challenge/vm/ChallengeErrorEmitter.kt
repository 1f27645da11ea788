/*
 * Prints the throwable's stack trace, then emits it wrapped as the challenge error state to the
 * receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChallengeUiState>.emitChallengeError(e: Throwable) {
    e.printStackTrace()
    emit(ChallengeUiState.Error(e))
}
