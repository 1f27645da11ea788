/*
 * Emits the Loading state for the meal-plan food save to the collector it is given.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodLoadingEmitter {
    suspend fun emitLoading(collector: FlowCollector<UiState>) {
        collector.emit(UiState.Loading)
    }
}
