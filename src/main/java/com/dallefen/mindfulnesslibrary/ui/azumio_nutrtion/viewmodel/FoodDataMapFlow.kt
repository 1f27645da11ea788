/*
 * Wraps a response flow so that collecting it yields food-detail UI states instead of raw
 * responses.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FoodDataMapFlow constructor(private val source: Flow<BaseResponse<FoodDetailData>>):Flow<FoodDetailDataStateUiState>{
    /**
     * Each collect call collects the source once through a new FoodDataMapCollector wrapping the
     * given collector, and returns when the source completes.
     */
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) = source.collect(
        FoodDataMapCollector<BaseResponse<FoodDetailData>>(
            collector
        )
    )
}
