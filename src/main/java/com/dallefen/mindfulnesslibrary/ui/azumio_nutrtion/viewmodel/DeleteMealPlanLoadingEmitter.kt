/*
 * Sends the Loading state to the receiving collector, and every call emits the same Loading
 * instance.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitDeleteMealPlanLoading() {
    emit(NutritionMealPlanStateUiState.Loading)
}
