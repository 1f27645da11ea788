/*
 * Calls saveIngredient on the view model's api with the id and ingredient request, then emits the
 * returned FoodDetailData response once to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BaseResponse<FoodDetailData>>.saveIngredientBlock(
    model: NutritionViewModel,
    id: String,
    data: IngredientReq
) {
    emit(model.api.saveIngredient(id, data))
}
