/*
 * Emits an Error state wrapping the given throwable to a collector of user-state UI values.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionUserStateUiState>.emitPassioUserInfoError(e: Throwable) {
    emit(NutritionUserStateUiState.Error(e))
}
