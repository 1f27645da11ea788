/*
 * Emits NutritionDailyDetailStateUiState.Loading to the given collector; it takes no other input
 * and has no other effect.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyIntakeDetailLoadingEmitter {

    suspend operator fun invoke(collector: FlowCollector<NutritionDailyDetailStateUiState>) {
        collector.emit(NutritionDailyDetailStateUiState.Loading)
    }
}
