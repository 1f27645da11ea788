/*
 * Writes every emitted search state straight into the view model's _foodSearchUIState and does not
 * touch any loading flag.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

class SearchListCollector(private val viewModel: AzumioNutritionViewModel) :
    FlowCollector<FoodSearchDataInfoUiState> {

    override suspend fun emit(value: FoodSearchDataInfoUiState) {
        viewModel._foodSearchUIState.value = value
    }
}
