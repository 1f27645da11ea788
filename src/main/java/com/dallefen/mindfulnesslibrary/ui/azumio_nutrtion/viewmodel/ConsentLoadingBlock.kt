package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the Loading consent state to the given collector, once per call.
 */
internal class ConsentLoadingBlock {

    suspend operator fun invoke(collector: FlowCollector<ConsentCodeStateUiState>) {
        collector.emit(ConsentCodeStateUiState.Loading)
    }
}
