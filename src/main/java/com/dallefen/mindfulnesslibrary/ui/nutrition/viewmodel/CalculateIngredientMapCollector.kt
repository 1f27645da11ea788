/*
 * Turns each upstream value into an ingredient UI state and passes it to the wrapped collector: a
 * response with data becomes Success, and one without becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateIngredientMapCollector<T>(
    private val collector: FlowCollector<IngredientStateUiState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // At runtime only the BaseResponse class is checked, so upstream must emit BaseResponse
        // values; anything else throws ClassCastException here.
        val raw = value as BaseResponse<Ingredient>

        // A response without data is reported as Empty
        val state =
            raw.data?.let {
                IngredientStateUiState.Success(it)
            } ?: IngredientStateUiState.Empty

        collector.emit(state)
    }
}
