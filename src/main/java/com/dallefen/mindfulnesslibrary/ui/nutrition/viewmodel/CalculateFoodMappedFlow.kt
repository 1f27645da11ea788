/*
 * Exposes a flow of food detail responses as a flow of UI states by wrapping each downstream
 * collector in a mapping collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateFoodMappedFlow(
    private val source: Flow<BaseResponse<FoodDetailData>>
) : Flow<FoodDetailDataStateUiState> {

    override suspend fun collect(
        collector: FlowCollector<FoodDetailDataStateUiState>
    ) {
        // Nothing runs until collect is called, and each call collects the source again through a
        // new mapping collector.
        source.collect(
            CalculateFoodMapCollector(collector)
        )
    }
}
