/*
 * Emits the Loading state to a category-list collector; it is private, so only this file can call
 * it.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<MeditationCategoryListUiState>.emitCategoryListLoading() {
    emit(MeditationCategoryListUiState.Loading)
}
