/*
 * Forwards each emitted search state into the view model's may-search state, clearing the loading
 * flag first.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

private class SearchMayListEmitter(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: NutritionViewModel,
) : FlowCollector<FoodSearchDataInfoUiState> {
    override suspend fun emit(value: FoodSearchDataInfoUiState) {
        onLoading(false)
        // Overwrites rather than merges, so the newest state wins.
        viewModel._maySearchUIState.value = value
    }
}
