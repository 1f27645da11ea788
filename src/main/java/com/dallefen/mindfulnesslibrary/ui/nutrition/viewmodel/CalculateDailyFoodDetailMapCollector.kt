/*
 * Converts each upstream response into an IngredientStateUiState for the downstream collector,
 * giving one output per input in the same order.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

// Maps a response to Success with its ingredient, or to Empty when there is none.
class CalculateDailyFoodDetailMapCollector<T>(
    private val downstream: FlowCollector<IngredientStateUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Casting value to BaseResponse, and its data to Ingredient, throws ClassCastException on
        // a mismatch; null data passes the nullable cast and leads to Empty.
        val ingredient: Ingredient? = (value as BaseResponse<*>).data as Ingredient?
        var result: IngredientStateUiState? = if (ingredient != null) {
            IngredientStateUiState.Success(ingredient)
        } else {
            null
        }
        if (result == null) {
            result = IngredientStateUiState.Empty
        }
        downstream.emit(result)
    }
}
