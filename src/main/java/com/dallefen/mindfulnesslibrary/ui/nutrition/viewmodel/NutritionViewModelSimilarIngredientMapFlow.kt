/*
 * Wraps a flow of similar-ingredient responses as a flow of UI states. Every collect call collects
 * the source once and routes each response through NutritionViewModelSimilarIngredientCollector,
 * which emits one state per response downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarIngredientMapFlow(
    private val source: Flow<BaseResponse<List<Ingredient>>>
) : Flow<SimilarFoodDataStateUiState> {

    override suspend fun collect(collector: FlowCollector<SimilarFoodDataStateUiState>) {
        source.collect(NutritionViewModelSimilarIngredientCollector(collector))
    }
}
