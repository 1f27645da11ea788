package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 3. 异常处理：若请求抛出异常则发射 Error 状态
 */
suspend fun NutritionViewModel.swapFoodStep3(
    cause: Throwable,
    it: FlowCollector<UiState>
) = it.emit(UiState.Error(cause))
