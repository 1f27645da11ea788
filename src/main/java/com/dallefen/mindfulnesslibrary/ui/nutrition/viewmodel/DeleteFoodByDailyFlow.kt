/*
 * Wraps a response flow as a UiState flow; each collect call collects the upstream again through a
 * fresh DeleteFoodByDailyCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteFoodByDailyFlow(
    private val upstream: Flow<BaseResponse<*>>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        upstream.collect(DeleteFoodByDailyCollector(collector))
    }
}
