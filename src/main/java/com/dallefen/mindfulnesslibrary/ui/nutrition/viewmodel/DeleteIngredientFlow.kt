/*
 * Adapts a flow of ingredient-deletion responses into a flow of food-detail states; every collect
 * call collects the upstream again through a new DeleteIngredientCollector, so no collection
 * shares state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteIngredientFlow(
    private val upstream: Flow<BaseResponse<FoodDetailData>>
) : Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        upstream.collect(DeleteIngredientCollector(collector))
    }
}
