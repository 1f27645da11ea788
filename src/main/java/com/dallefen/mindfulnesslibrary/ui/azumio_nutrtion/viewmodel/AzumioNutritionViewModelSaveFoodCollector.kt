/*
 * Collector that writes each UiState it receives straight into the model's _logState, so the
 * holder keeps the last state emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveFoodCollector(
    private val model: AzumioNutritionViewModel
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        model._logState.value = value
    }
}
