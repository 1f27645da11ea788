/*
 * Emits the Loading similar-food state to the given collector; it takes no input and carries no
 * data.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarIngredientLoading {

    public suspend fun invoke(collector: FlowCollector<SimilarFoodDataStateUiState>) {

        collector.emit(SimilarFoodDataStateUiState.Loading)

    }

}
