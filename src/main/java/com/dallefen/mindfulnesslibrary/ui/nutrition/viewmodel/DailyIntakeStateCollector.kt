/*
 * Acts as the final collector for daily-intake states, writing each received state into the view
 * model's state holder.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<NutritionDailyDetailStateUiState> {
    override suspend fun emit(state: NutritionDailyDetailStateUiState) {
        // Each emission replaces the previous value, so the holder reflects only the latest state.
        viewModel._dailyIntakeState.value = state
    }
}
