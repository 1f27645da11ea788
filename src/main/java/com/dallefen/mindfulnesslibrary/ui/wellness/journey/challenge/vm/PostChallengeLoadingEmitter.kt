/*
 * Emits CommonUiState.Loading to the given collector; the operator invoke lets an instance be
 * called like a function.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

class PostChallengeLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<CommonUiState>) =
        collector.emit(CommonUiState.Loading)
}
