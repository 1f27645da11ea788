/*
 * Reports a failed save by emitting the throwable wrapped in an error UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UiState>.saveMealPlanFoodError(e: Throwable) {
    emit(UiState.Error(e))
}
