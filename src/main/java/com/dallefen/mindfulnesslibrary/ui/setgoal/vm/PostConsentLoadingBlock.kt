/*
 * Emits CommonUiState.Loading once to the collector it is given; it holds no state.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

internal class PostConsentLoadingBlock {

    suspend operator fun invoke(collector: FlowCollector<CommonUiState>) {
        collector.emit(CommonUiState.Loading)
    }

}
