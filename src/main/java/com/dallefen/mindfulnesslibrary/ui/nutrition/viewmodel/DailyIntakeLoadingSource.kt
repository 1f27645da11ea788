/*
 * Emits the daily-intake loading state once to the given collector; it carries no data and takes
 * no parameters.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeLoadingSource {
    suspend operator fun invoke(collector: FlowCollector<NutritionDailyDetailStateUiState>) {
        collector.emit(NutritionDailyDetailStateUiState.Loading)
    }
}
