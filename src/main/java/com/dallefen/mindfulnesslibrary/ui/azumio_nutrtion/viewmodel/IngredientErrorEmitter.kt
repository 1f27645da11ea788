/*
 * Extension on an ingredient state collector; the Throwable is kept inside the Error state instead
 * of being rethrown.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

/** 将异常包装为错误态。 */
internal suspend fun FlowCollector<IngredientStateUiState>.emitIngredientError(e: Throwable) {
    emit(IngredientStateUiState.Error(e))
}
