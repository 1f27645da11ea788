/*
 * Raises the loading flag and sets the view model's may-search state to Loading.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

private class SearchMayListLoadingCollector(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: NutritionViewModel,
) {
    /**
     * Never emits into the receiver collector; it writes the state directly.
     */
    suspend fun FlowCollector<FoodSearchDataInfoUiState>.start() {
        onLoading(true)
        viewModel._maySearchUIState.value = FoodSearchDataInfoUiState.Loading
    }
}
