/*
 * Emits an Error UiState wrapping the given throwable into the flow collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UiState>.emitUiStateError(e: Throwable) {
    emit(UiState.Error(e))
}
