/*
 * Wraps a throwable in the category list's Error state and emits it to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MeditationCategoryListUiState>.emitCategoryListError(e: Throwable) {
    this.emit(MeditationCategoryListUiState.Error(e))
}
