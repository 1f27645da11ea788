/*
 * Runs when the search flow starts: it sets the loading flag to true and puts Loading into
 * _maySearchUIState before any result arrives.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

class MaySearchListOnStart(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: AzumioNutritionViewModel
) {

    suspend fun invoke(collector: FlowCollector<FoodSearchDataInfoUiState>) {
        onLoading(true)
        viewModel._maySearchUIState.value = FoodSearchDataInfoUiState.Loading
    }
}
