/*
 * Adapts a response flow into a UI-state flow: each call to collect collects the source again and
 * passes every response through FoodDetailMapCollector to the caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 将底层响应流适配为 UI 使用的状态流。 */
class FoodDetailFlow(
    private val source: Flow<BaseResponse<FoodDetailData>>,
) : Flow<FoodDetailDataStateUiState> {

    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        // Emits no Loading or Error state itself; exceptions from the source reach the caller
        // unchanged.
        source.collect(FoodDetailMapCollector(collector))
    }
}
