/*
 * Emits the single Loading state into the food-detail collector it is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/** 标记详情状态为加载中。 */
internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitFoodDetailLoading() {
    emit(FoodDetailDataStateUiState.Loading)
}
