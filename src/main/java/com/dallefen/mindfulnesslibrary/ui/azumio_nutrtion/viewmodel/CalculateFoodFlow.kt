/*
 * Wraps the calculateFoodAm call in a cold flow, so the request runs once per collection and not
 * when this function is called, and any error reaches the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun AzumioNutritionViewModel.calculateFoodFlow(
    id: String,
    data: NutritionCalculate
): Flow<BaseResponse<FoodDetailData>> {
    return flow { emit(api.calculateFoodAm(id, data)) }
}
