/*
 * Wraps the given throwable in UiState.Error and emits that single state to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveFoodError {
    suspend fun run(collector: FlowCollector<UiState>, e: Throwable) {
        collector.emit(UiState.Error(e))
    }
}
