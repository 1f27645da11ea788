/*
 * Terminal collector that writes every UiState it receives into the view model's _swepState, so
 * each new emission overwrites the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 6. 为 _swepState 设定收集器，把最终结果写入 _swepState
 */
internal class SwapFoodStateCollector(
    view: NutritionViewModel
) : FlowCollector<UiState> {
    val model: NutritionViewModel = view
    override suspend fun emit(value: UiState) {
        model._swepState.value = value
    }
}
