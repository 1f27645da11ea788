/*
 * Final sink of the similar-food pipeline: each emitted UI state is written to the view model's
 * _similarState value and replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<CheckFoodSimilarStateUiState> {
    override suspend fun emit(state: CheckFoodSimilarStateUiState) {
        viewModel._similarState.value = state
    }
}
