/*
 * Pushes every incoming UI state into the view model's _searchState, so each new value replaces
 * the previous one and the latest wins.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

private class SaveIngredientStateCollector constructor(private val viewModel: AzumioNutritionViewModel) : FlowCollector<FoodDetailDataStateUiState> {
        override suspend fun emit(value: FoodDetailDataStateUiState) {
            viewModel._searchState.value = value
        }
    }
