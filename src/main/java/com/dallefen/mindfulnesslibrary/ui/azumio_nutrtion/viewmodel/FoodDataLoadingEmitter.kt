/*
 * Emits the food-detail Loading state to the collector this extension is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitLoading() = emit(FoodDetailDataStateUiState.Loading)
