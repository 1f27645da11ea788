/*
 * Forwards each save UI state it collects into the view model's save state, so the newest emission
 * replaces the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodCollector(
    private val model: AzumioNutritionViewModel,
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        model._saveState.value = value
    }
}
