/*
 * Maps each BaseResponse to a UiState and forwards it downstream: a response with non-null data
 * becomes UiState.Success carrying null, and one with null data becomes UiState.Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

class SwapFoodMapCollector<T>(private val collector: FlowCollector<UiState>) :
  FlowCollector<BaseResponse<T>> {
  override suspend fun emit(value: BaseResponse<T>) {
    val state =
      value.data?.let {
        UiState.Success(null)
      } ?: UiState.Empty
    collector.emit(state)
  }
}
