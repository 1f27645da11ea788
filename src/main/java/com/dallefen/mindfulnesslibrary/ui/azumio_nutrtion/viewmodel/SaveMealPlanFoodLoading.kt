/*
 * Emits the loading UI state for a save, ahead of any result or error.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UiState>.saveMealPlanFoodLoading() {
    emit(UiState.Loading)
}
