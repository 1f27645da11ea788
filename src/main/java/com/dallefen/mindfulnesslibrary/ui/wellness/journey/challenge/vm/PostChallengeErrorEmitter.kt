/*
 * Wraps a throwable in CommonUiState.Error and emits it to the given collector; the operator
 * invoke makes it callable like a function.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

class PostChallengeErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<CommonUiState>, e: Throwable) =
        collector.emit(CommonUiState.Error(e))
}
