/*
 * Final sink of the food deletion pipeline: each emitted UI state is stored in the view model's
 * _deleteState value, so the latest state wins.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteFoodStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<UiState> {
    override suspend fun emit(state: UiState) {
        viewModel._deleteState.value = state
    }
}
