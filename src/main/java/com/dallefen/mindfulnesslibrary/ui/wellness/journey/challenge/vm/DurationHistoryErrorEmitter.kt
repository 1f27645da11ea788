/*
 * Wraps a throwable in the Error duration history state and emits it to the given collector,
 * called like a function.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

class DurationHistoryErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<ChallengeDurationHistoryUiState>, e: Throwable) =
        collector.emit(ChallengeDurationHistoryUiState.Error(e))
}
