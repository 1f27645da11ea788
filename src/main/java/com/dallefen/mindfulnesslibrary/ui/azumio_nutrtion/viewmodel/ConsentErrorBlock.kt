package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an Error state carrying the given throwable to the consent UI state collector.
 */
internal class ConsentErrorBlock {

    suspend operator fun invoke(collector: FlowCollector<ConsentCodeStateUiState>, e: Throwable) {
        collector.emit(ConsentCodeStateUiState.Error(e))
    }
}
