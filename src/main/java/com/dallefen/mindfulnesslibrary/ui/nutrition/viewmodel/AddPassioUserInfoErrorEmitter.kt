/*
 * Wraps a caught error as UiState.Error and emits it to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UiState>.emitError(e: Throwable) {
    emit(UiState.Error(e))
}
