/*
 * Maps a flow of add-ingredient responses to UI states lazily. Nothing runs until collect is
 * called, and collect then drains the upstream through an AddIngredientMapCollector that wraps the
 * caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddIngredientMapFlow(
    private val upstream: Flow<BaseResponse<FoodDetailData>>,
) : Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        upstream.collect(AddIngredientMapCollector(collector))
    }
}
