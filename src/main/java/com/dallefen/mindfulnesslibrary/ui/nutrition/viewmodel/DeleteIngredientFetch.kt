/*
 * Calls viewModel.api.deleteIngredient with both ids and emits its response as the single value;
 * an exception from the call is thrown to the caller, not emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<FoodDetailData>>.deleteIngredientFetch(
    viewModel: NutritionViewModel,
    id: String,
    ingredientId: String
) {
    emit(viewModel.api.deleteIngredient(id, ingredientId))
}
