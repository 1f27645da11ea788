package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 2. 发射 Loading 状态，提示 UI 层正在加载数据
 */
suspend fun NutritionViewModel.swapIngredientStep2(it: FlowCollector<FoodDetailDataStateUiState>) =
    it.emit(FoodDetailDataStateUiState.Loading)
