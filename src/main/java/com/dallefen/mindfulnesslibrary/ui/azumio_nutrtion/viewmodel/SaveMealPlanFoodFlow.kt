/*
 * Sends the save request through the view model's API with the given id and food detail data, and
 * emits the response downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<Any>>.saveMealPlanFoodEmit(
    model: AzumioNutritionViewModel,
    id: String,
    data: FoodDetailData,
) {
    emit(model.api.saveFood(id, data))
}
