/*
 * Emits the single Loading state into the ingredient collector it is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

/** 标记食材分析状态为加载中。 */
internal suspend fun FlowCollector<IngredientStateUiState>.emitIngredientLoading() {
    emit(IngredientStateUiState.Loading)
}
