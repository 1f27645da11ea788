/*
 * Wraps a throwable in the food-detail Error state and emits it to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitError(e:Throwable) = emit(FoodDetailDataStateUiState.Error(e))
