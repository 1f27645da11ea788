/*
 * Final collector that writes each daily-detail UI state it receives into the view model's
 * _dailyIntakeState, so each value overwrites the one before.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyIntakeStateCollector(
    private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<NutritionDailyDetailStateUiState> {

    override suspend fun emit(value: NutritionDailyDetailStateUiState) {
        viewModel._dailyIntakeState.value = value
    }
}
