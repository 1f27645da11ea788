/*
 * Writes every history-list state it receives into the view model's history list holder, so
 * readers see the last emitted state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.FlowCollector

private class FoodHistoryListCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<FoodHistoryListStateUiState> {
    override suspend fun emit(value: FoodHistoryListStateUiState) {
        viewModel._foodHistoryList.value = value
    }
}
