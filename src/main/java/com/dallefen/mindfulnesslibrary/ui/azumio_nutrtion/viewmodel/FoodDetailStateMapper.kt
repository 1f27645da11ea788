/*
 * Converts each food-detail response into exactly one UI state and forwards it straight to the
 * wrapped collector, without buffering.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

// Maps each response to a success state, or to Empty when it carries no data
class FoodDetailStateMapper(
    private val collector: FlowCollector<FoodDetailDataStateUiState>
) : FlowCollector<BaseResponse<FoodDetailData>> {
    override suspend fun emit(
        value: BaseResponse<FoodDetailData>
    ) {
        collector.emit(
            value.data?.let {
                // The data object is changed in place: its from field is set to 1 before it is
                // wrapped. So a response with data yields Success holding that same object with
                // from = 1, while null data yields Empty.
                FoodDetailDataStateUiState.Success(it.apply {
                    from = 1
                })
            } ?: FoodDetailDataStateUiState.Empty
        )
    }
}
