/*
 * Takes each search state from the flow, clears the loading flag, then puts that state into the
 * view model's _maySearchUIState.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

class MaySearchListCollector(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: AzumioNutritionViewModel
) :
    FlowCollector<FoodSearchDataInfoUiState> {

    override suspend fun emit(value: FoodSearchDataInfoUiState) {
        onLoading(false)
        viewModel._maySearchUIState.value = value
    }
}
