/*
 * Emits an Error food-detail state wrapping the given throwable into the flow collector it
 * extends.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FoodDetailDataStateUiState>.emitFoodDetailError(e: Throwable) {
    emit(FoodDetailDataStateUiState.Error(e))
}
