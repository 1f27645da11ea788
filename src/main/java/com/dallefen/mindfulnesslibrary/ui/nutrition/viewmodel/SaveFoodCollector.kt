/*
 * Writes each save-food state into the view model's _logState value; later emissions replace
 * earlier ones.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

class SaveFoodCollector(private val model: NutritionViewModel) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) { model._logState.value = value }
}
