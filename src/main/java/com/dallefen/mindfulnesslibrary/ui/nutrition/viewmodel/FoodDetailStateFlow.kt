/*
 * Applies the same wrapping to ingredient responses: collecting it collects the source and maps
 * each response to an ingredient UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FoodDetailStateFlow(
    private val source: Flow<BaseResponse<Ingredient>>
) : Flow<IngredientStateUiState> {
    override suspend fun collect(collector: FlowCollector<IngredientStateUiState>) {
        // Exceptions from the source pass out of collect unchanged, because no error state is
        // produced here.
        source.collect(FoodDetailStateMappingCollector(collector))
    }
}
