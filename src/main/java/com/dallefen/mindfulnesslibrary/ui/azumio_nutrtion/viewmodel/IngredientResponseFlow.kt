/*
 * Wraps one calculateIngredient call on the view model's api in a cold flow that emits a single
 * response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** 构建一个简单的响应流，包含计算结果。 */
internal fun AzumioNutritionViewModel.ingredientResponseFlow(
    id: String,
    data: IngredientReq,
): Flow<BaseResponse<Ingredient>> = flow {
    // The request runs only when the flow is collected, once per collection, and any exception it
    // throws reaches the collector.
    emit(api.calculateIngredient(id, data))
}
