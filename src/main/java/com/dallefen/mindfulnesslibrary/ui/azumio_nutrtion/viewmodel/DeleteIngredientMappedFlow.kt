/*
 * Wraps an upstream flow so collecting it sends every value through DeleteIngredientMapCollector,
 * yielding FoodDetailDataStateUiState values.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除成分后映射流
 */
internal class DeleteIngredientMappedFlow(
    private val flow: Flow<Any?>
) : Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        // The upstream is collected anew on every collect call.
        flow.collect(DeleteIngredientMapCollector(collector))
    }
}
