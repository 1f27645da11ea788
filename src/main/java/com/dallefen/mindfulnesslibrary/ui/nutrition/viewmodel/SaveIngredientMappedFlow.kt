/*
 * Cold flow of save-ingredient UI states. Nothing runs until collect is called, and each collect
 * call collects the upstream again.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveIngredientMappedFlow(
    private val upstream: Flow<BaseResponse<FoodDetailData>>
) : Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        // Wraps the caller's collector in a new SaveIngredientMapCollector, so each upstream
        // response is mapped before the caller sees it.
        upstream.collect(SaveIngredientMapCollector(collector))
    }
}
