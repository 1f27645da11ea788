/*
 * Writes every UiState it receives into the view model's _deleteState, so later values overwrite
 * earlier ones.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除食物后状态收集器
 */
internal class DeleteFoodStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        viewModel._deleteState.value = value
    }
}
