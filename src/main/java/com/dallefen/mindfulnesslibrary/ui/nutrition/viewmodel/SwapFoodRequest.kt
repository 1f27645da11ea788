package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * 1. 请求后端接口：api.swapFood 替换整份餐，并发射响应结果
 */
suspend fun NutritionViewModel.swapFoodStep1(
    collector: FlowCollector<BaseResponse<Any>>,
    idValue: String,
    data: SwepItem
) = collector.emit(api.swapFood(idValue, data))
