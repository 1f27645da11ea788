/*
 * Emits the mood list's Loading state to the collector this extension is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MoodListUiState>.emitMoodListLoading() {
    this.emit(MoodListUiState.Loading)
}
