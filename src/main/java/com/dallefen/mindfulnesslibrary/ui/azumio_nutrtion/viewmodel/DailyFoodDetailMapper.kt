package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each response to Success with its data, or to Empty when it carries none.
 */
class DailyFoodDetailMapper<T>(
    private val collector: FlowCollector<IngredientStateUiState>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: a T that is not a BaseResponse throws ClassCastException here, at emit
        // time, not when the mapper is built.
        val data = (value as BaseResponse<Ingredient>).data
        // Null data maps to Empty, so Success never holds null.
        val state = data?.let {
            IngredientStateUiState.Success(it)
        } ?: IngredientStateUiState.Empty
        collector.emit(state)
    }
}
