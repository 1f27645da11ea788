/*
 * Wraps a flow of raw history responses so that collecting it yields list UI states. Each collect
 * call collects the source once, through a new FoodHistoryMapCollector that converts every
 * response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FoodHistoryMappedFlow(
    private val source:Flow<BaseResponse<List<FoodHistoryBean>>>
):Flow<FoodHistoryListStateUiState>{
    override suspend fun collect(collector: FlowCollector<FoodHistoryListStateUiState>) {
        source.collect(FoodHistoryMapCollector(collector))
    }

}
