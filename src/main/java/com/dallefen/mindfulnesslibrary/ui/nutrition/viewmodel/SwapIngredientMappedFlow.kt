/*
 * Flow adapter that turns a stream of food-detail responses into UI states by collecting the
 * source through SwapIngredientMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwapIngredientMappedFlow(
    private val source: Flow<BaseResponse<FoodDetailData>>
) : Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        // Each collect call builds a fresh map collector and collects the source again.
        source.collect(SwapIngredientMapCollector(collector))
    }
}
