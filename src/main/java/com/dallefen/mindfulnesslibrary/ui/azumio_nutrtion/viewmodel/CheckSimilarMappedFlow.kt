/*
 * Each collect call collects the upstream response flow and routes every response through a fresh
 * CheckSimilarMappedCollector. That collector emits Success or Empty downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Map API response to CheckFoodSimilarStateUiState. */
class CheckSimilarMappedFlow(
    private val upstream: Flow<BaseResponse<CheckFoodSimilar>>
) : Flow<CheckFoodSimilarStateUiState> {
    override suspend fun collect(collector: FlowCollector<CheckFoodSimilarStateUiState>) {
        // Exceptions from upstream are not caught here, so they propagate to whoever called
        // collect.
        upstream.collect(CheckSimilarMappedCollector(collector))
    }
}
