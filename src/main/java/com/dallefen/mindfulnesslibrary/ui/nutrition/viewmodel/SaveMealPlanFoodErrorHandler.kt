/*
 * Emits an Error state wrapping the throwable when saving a meal-plan food fails.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodErrorHandler {
    suspend fun handle(collector: FlowCollector<UiState>, e: Throwable) {
        collector.emit(UiState.Error(e))
    }
}
