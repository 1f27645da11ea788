/*
 * Emits the category list's Loading state to the collector that this extension is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MeditationCategoryListUiState>.emitCategoryListLoading() {
    this.emit(MeditationCategoryListUiState.Loading)
}
