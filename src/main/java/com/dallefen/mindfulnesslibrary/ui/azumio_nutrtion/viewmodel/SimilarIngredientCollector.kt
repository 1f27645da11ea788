/*
 * Publishes each similar-ingredient UI state it receives by writing it into the view model's
 * _similarIngredientData holder, in arrival order.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarIngredientCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<SimilarFoodDataStateUiState> {
    override suspend fun emit(value: SimilarFoodDataStateUiState) {
        // Each state overwrites the previous one; nothing is queued.
        viewModel._similarIngredientData.value = value
    }
}
