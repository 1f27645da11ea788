/*
 * Emits UiState.Loading to the receiving collector and does nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UiState>.emitLoading() {
    emit(UiState.Loading)
}
