/*
 * Collects ingredient states by writing each into the view model's _foodCalculateState value, so
 * the latest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class FoodCalculateStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<IngredientStateUiState> {
        override suspend fun emit(state: IngredientStateUiState) {
            viewModel._foodCalculateState.value = state
        }
    }
