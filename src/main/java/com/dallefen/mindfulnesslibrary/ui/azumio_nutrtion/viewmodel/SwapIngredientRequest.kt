/*
 * Wraps one api.swapIngredient call in a flow that emits its single response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun AzumioNutritionViewModel.swapIngredientRequest(
  id: String,
  ingredientId: String,
  data: Ingredient,
): Flow<BaseResponse<FoodDetailData>> = flow {
  // Runs only when collected, and again on each collection; a thrown exception propagates to the
  // collector.
  emit(api.swapIngredient(id, ingredientId, data))
}
