/*
 * Stores every similar-food state it receives in the view model's similar-food state, replacing
 * the previous one; nothing is emitted downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodStateCollector(
    private val viewModel: NutritionViewModel,
) : FlowCollector<SimilarFoodDataStateUiState> {
    override suspend fun emit(value: SimilarFoodDataStateUiState) {
        viewModel._similarFoodData.value = value
    }
}
