/*
 * Emits the single Loading food-detail state into the flow collector it is called on, doing
 * nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FoodDetailDataStateUiState>.emitFoodDetailLoading() {
    emit(FoodDetailDataStateUiState.Loading)
}
