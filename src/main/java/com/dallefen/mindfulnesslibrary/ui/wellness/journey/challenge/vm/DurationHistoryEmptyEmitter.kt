/*
 * Emits the Empty duration history state to a given collector; the operator invoke lets an
 * instance be called like a function.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

class DurationHistoryEmptyEmitter {
    suspend operator fun invoke(collector: FlowCollector<ChallengeDurationHistoryUiState>) =
        collector.emit(ChallengeDurationHistoryUiState.Empty)
}
