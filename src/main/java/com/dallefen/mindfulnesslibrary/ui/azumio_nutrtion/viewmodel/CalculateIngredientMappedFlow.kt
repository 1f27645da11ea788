/*
 * Adapts a flow of ingredient responses into a flow of IngredientStateUiState. Each response
 * passes through an IngredientMapCollector that wraps the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalculateIngredientMappedFlow(
    private val upstream: Flow<BaseResponse<Ingredient>>
) : Flow<IngredientStateUiState> {
    override suspend fun collect(collector: FlowCollector<IngredientStateUiState>) {
        // Nothing runs until collect is called, and every collect call collects upstream again.
        upstream.collect(IngredientMapCollector(collector))
    }
}
