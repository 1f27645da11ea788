/*
 * Extension on a food-detail state collector; the Throwable is kept inside the Error state instead
 * of being rethrown.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/** 将异常包裹为错误态统一发给详情订阅者。 */
internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitFoodDetailError(e: Throwable) {
    emit(FoodDetailDataStateUiState.Error(e))
}
