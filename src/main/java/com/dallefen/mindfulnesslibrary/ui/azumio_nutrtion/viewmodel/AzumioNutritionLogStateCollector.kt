/*
 * Terminal collector that writes each UiState it receives into the view model's _logState.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/** 将收到的状态写入 _logState */
private class AzumioNutritionLogStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<UiState> {
    override suspend fun emit(state: UiState) {
        // Each emit overwrites the previous value, so only the latest state is kept.
        viewModel._logState.value = state
    }
}
