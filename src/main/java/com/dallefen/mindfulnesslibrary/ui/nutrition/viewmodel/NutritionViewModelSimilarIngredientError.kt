/*
 * Maps a failure in the similar-ingredient flow to an Error state holding the throwable, and emits
 * it to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarIngredientError {

    public suspend fun invoke(collector: FlowCollector<SimilarFoodDataStateUiState>, e: Throwable) {

        collector.emit(SimilarFoodDataStateUiState.Error(e))

    }

}
