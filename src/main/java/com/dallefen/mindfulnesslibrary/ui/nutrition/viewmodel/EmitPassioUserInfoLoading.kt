/*
 * Emits the Loading value to a collector of user-state UI values; it needs no input.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionUserStateUiState>.emitPassioUserInfoLoading() {
    emit(NutritionUserStateUiState.Loading)
}
