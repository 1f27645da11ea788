/*
 * Fetches similar ingredients for the stored name through the view model's api and emits the raw
 * response downstream as one value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import kotlinx.coroutines.flow.FlowCollector

private class SimilarIngredientSource(
    private val viewModel: AzumioNutritionViewModel,
    private val foodName: String
) {
    suspend fun emitTo(collector: FlowCollector<BaseResponse<List<Ingredient>>>) {
        // Suspends until the call returns; if it throws, nothing is emitted and the exception
        // propagates.
        val data = viewModel.api.getSimilarIngredient(foodName)
        collector.emit(data)
    }
}
