/*
 * Turns a caught failure into the daily-intake error state and emits it to the supplied collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<NutritionDailyDetailStateUiState>,
        e: Throwable
    ) {
        // The error state carries the original throwable itself, not a message.
        collector.emit(NutritionDailyDetailStateUiState.Error(e))
    }
}
