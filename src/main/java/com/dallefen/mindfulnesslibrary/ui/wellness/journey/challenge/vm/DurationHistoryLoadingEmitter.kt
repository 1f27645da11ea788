/*
 * Emits the Loading duration history state to a given collector; the operator invoke lets an
 * instance be called like a function.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

class DurationHistoryLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<ChallengeDurationHistoryUiState>) =
        collector.emit(ChallengeDurationHistoryUiState.Loading)
}
