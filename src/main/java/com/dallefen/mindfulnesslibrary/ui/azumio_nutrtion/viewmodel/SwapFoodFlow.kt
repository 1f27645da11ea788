/*
 * Adapts a flow of BaseResponse values into a flow of UiState, converting each response as it is
 * collected.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwapFoodFlow<T>(private val upstream: Flow<BaseResponse<T>>) : Flow<UiState> {
  override suspend fun collect(collector: FlowCollector<UiState>) {
    // Each collection re-collects upstream through a new mapping collector that forwards to the
    // given collector.
    upstream.collect(SwapFoodMapCollector(collector))
  }
}
