package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient

import kotlinx.coroutines.flow.FlowCollector

/**
 * 1. 请求后端接口替换成分，并发射响应结果
 */
suspend fun NutritionViewModel.swapIngredientStep1(
    collector: FlowCollector<BaseResponse<FoodDetailData>>,
    idValue: String,
    ingreId: String,
    it: Ingredient
) = collector.emit(api.swapIngredient(idValue, ingreId, it))
