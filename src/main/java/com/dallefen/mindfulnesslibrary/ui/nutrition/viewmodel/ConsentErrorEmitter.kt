/*
 * Wraps a failure as a consent Error state that carries the throwable, and emits it to the
 * collector passed in.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentErrorEmitter {
    suspend fun invoke(collector: FlowCollector<ConsentCodeStateUiState>, e: Throwable) { collector.emit(ConsentCodeStateUiState.Error(e)) }
}
