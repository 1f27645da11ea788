package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
     * Emit a Loading state to represent the state of a loading operation.
     */
suspend fun FlowCollector<UiState>.emitLoadingState() {
    // Emits UiState.Loading unchanged, with no detail about which operation is loading.
    emit(UiState.Loading)
}
