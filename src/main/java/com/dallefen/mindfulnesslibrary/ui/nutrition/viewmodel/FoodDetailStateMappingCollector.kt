/*
 * Maps each ingredient response to one ingredient UI state and forwards it to the wrapped
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class FoodDetailStateMappingCollector(
    private val collector: FlowCollector<IngredientStateUiState>
) : FlowCollector<BaseResponse<Ingredient>> {
    override suspend fun emit(value: BaseResponse<Ingredient>) {
        // Non-null data becomes Success carrying that ingredient; null data becomes Empty, so the
        // downstream collector never receives a null payload.
        collector.emit(value.data?.let { IngredientStateUiState.Success(it) } ?: IngredientStateUiState.Empty)
    }
}
