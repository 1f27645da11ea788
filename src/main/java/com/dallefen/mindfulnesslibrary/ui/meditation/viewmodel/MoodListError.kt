/*
 * Wraps a throwable in the mood list's Error state and emits it.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MoodListUiState>.emitMoodListError(e: Throwable) {
    this.emit(MoodListUiState.Error(e))
}
