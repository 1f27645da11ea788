/*
 * Turns each daily nutrition detail response into a UI state and forwards one state per upstream
 * item, in the same order it arrives.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeDetailFlow(private val upstream: Flow<BaseResponse<NutritionDailyDetail>>) :
    Flow<NutritionDailyDetailStateUiState> {
    /**
     * The upstream is collected only when this flow is collected. Nothing here catches, so errors
     * from upstream or from the downstream collector reach whoever collects this flow.
     */
    override suspend fun collect(collector: FlowCollector<NutritionDailyDetailStateUiState>) {
        upstream.collect { response ->
            val data = response.data
            // A response without data is shown as the empty state
            val uiState = if (data != null) {
                NutritionDailyDetailStateUiState.Success(data)
            } else {
                NutritionDailyDetailStateUiState.Empty
            }
            collector.emit(uiState)
        }
    }

}
