/*
 * Publishes each similar-food UI state it receives by writing it into the view model's
 * _similarFoodData holder, in arrival order.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<SimilarFoodDataStateUiState> {
    override suspend fun emit(value: SimilarFoodDataStateUiState) {
        // Plain assignment: each new state replaces the previous one, and nothing is buffered.
        viewModel._similarFoodData.value = value
    }
}
