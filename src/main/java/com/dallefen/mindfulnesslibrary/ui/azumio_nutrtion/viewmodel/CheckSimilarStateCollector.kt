/*
 * Writes each emitted similar-food state into the view model's _similarState, so the newest state
 * replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CheckSimilarStateCollector(
    private val model: AzumioNutritionViewModel
) : FlowCollector<CheckFoodSimilarStateUiState> {
    override suspend fun emit(value: CheckFoodSimilarStateUiState) {
        model._similarState.value = value
    }
}
