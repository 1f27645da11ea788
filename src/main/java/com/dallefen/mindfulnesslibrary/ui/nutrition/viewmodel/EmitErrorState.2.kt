package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
     * Emit an Error state to represent the state of an error operation.
     * @param e The Throwable object that caused the error.
     */
suspend fun FlowCollector<UiState>.emitErrorState(e: Throwable) {
    // The throwable is wrapped as given, without mapping or filtering.
    emit(UiState.Error(e))
}
