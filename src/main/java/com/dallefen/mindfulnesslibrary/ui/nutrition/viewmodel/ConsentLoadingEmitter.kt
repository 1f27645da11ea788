/*
 * Emits the Loading consent state once to the collector it is given, with no input and no stored
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentLoadingEmitter {
    suspend fun invoke(collector: FlowCollector<ConsentCodeStateUiState>) { collector.emit(ConsentCodeStateUiState.Loading) }
}
