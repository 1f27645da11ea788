/*
 * Emits an Error state wrapping the given throwable; it is private, so only this file can call it.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<MeditationCategoryListUiState>.emitCategoryListError(
    e: Throwable
) {
    emit(MeditationCategoryListUiState.Error(e))
}
