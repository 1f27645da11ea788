/*
 * Terminal collector for similar-food states: each emitted state overwrites the view model's
 * _similarIngredientData value, so only the latest state is kept there.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarIngredientSink(
    private val viewModel: NutritionViewModel
) : FlowCollector<SimilarFoodDataStateUiState> {

    override suspend fun emit(value: SimilarFoodDataStateUiState) {

        viewModel._similarIngredientData.value = value

    }

}
