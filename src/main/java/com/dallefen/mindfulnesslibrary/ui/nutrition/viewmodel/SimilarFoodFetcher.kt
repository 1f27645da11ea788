/*
 * Requests similar foods for one food name and emits the raw response as a single flow value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodFetcher(
    private val viewModel: NutritionViewModel,
    private val foodName: String,
) {
    suspend fun FlowCollector<BaseResponse<List<Ingredient>>>.fetch() {
        // Exceptions from the call propagate into the flow.
        emit(viewModel.api.getSimilarFood(foodName))
    }
}
