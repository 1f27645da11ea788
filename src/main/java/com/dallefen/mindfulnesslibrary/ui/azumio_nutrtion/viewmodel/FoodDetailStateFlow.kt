/*
 * Turns a flow of food-detail responses into a flow of food-detail UI states. Each call to collect
 * starts a new collection of the source and hands it a new FoodDetailStateMapper around the
 * downstream collector. Each response is therefore converted as it arrives.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FoodDetailStateFlow(
    private val source: Flow<BaseResponse<FoodDetailData>>
) : Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        source.collect(FoodDetailStateMapper(collector))
    }
}
