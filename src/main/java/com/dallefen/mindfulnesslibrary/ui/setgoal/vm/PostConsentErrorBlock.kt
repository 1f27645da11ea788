/*
 * Turns a failure raised while posting consent into a CommonUiState.Error that wraps the same
 * throwable, and emits it to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

internal class PostConsentErrorBlock {

    suspend operator fun invoke(
        collector: FlowCollector<CommonUiState>,
        e: Throwable
    ) {
        collector.emit(CommonUiState.Error(e))
    }

}
