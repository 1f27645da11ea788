/*
 * Emits one UiState.Loading to the given collector and nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveFoodLoading {
    suspend fun run(collector: FlowCollector<UiState>) {
        collector.emit(UiState.Loading)
    }
}
