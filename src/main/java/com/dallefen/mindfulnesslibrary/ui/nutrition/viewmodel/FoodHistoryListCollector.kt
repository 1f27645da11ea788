/*
 * A collector that assigns each history list state it receives to the view model's
 * _foodHistoryList, so the newest state replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class FoodHistoryListCollector(private val viewModel: NutritionViewModel) :
    FlowCollector<FoodHistoryListStateUiState> {
    override suspend fun emit(value: FoodHistoryListStateUiState) {
        viewModel._foodHistoryList.value = value
    }
}
