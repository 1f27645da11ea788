/*
 * Emits the loading UI state into the collector it receives; the state carries no data and the
 * block takes no arguments.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailLoadingBlock {
    suspend operator fun invoke(collector: FlowCollector<MealPlanDetailUiState>) {
        collector.emit(MealPlanDetailUiState.Loading)
    }
}
