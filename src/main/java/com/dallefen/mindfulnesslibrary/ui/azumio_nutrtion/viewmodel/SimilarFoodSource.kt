/*
 * Fetches similar foods for the stored name through the view model's api and emits the raw
 * response downstream as one value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodSource(
    private val viewModel: AzumioNutritionViewModel,
    private val foodName: String
) {
    suspend fun emitTo(collector: FlowCollector<BaseResponse<List<Ingredient>>>) {
        // Suspends until the call returns; a thrown exception skips the emit and propagates.
        val data = viewModel.api.getSimilarFood(foodName)
        collector.emit(data)
    }
}
