/*
 * Fetches ingredients similar to the stored food name through the view model's api, and emits the
 * whole response, unmapped, as one value to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarIngredientRequest(
    private val viewModel: NutritionViewModel,
    private val foodName: String
) {

    public suspend fun invoke(collector: FlowCollector<BaseResponse<List<Ingredient>>>) {

        collector.emit(viewModel.api.getSimilarIngredient(foodName))

    }

}
