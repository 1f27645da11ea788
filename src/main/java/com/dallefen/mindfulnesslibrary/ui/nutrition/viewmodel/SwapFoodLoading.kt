package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 2. 发射 Loading，提示 UI 层显示加载动画
 */
suspend fun NutritionViewModel.swapFoodStep2(it: FlowCollector<UiState>) = it.emit(UiState.Loading)
