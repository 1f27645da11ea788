/*
 * Wraps a caught throwable in NutritionDailyDetailStateUiState.Error and emits it to the given
 * collector, the daily-detail form of the ingredient error emitter.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyIntakeDetailErrorEmitter {

    suspend operator fun invoke(
        collector: FlowCollector<NutritionDailyDetailStateUiState>,
        e: Throwable,
    ) {
        collector.emit(NutritionDailyDetailStateUiState.Error(e))
    }
}
