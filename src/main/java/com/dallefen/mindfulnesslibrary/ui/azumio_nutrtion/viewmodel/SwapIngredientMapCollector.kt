/*
 * Turns each BaseResponse of FoodDetailData into a FoodDetailDataStateUiState and forwards it
 * downstream: non-null data becomes Success, and null data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

class SwapIngredientMapCollector(private val collector: FlowCollector<FoodDetailDataStateUiState>) :
  FlowCollector<BaseResponse<FoodDetailData>> {
  override suspend fun emit(value: BaseResponse<FoodDetailData>) {
    val state =
      value.data?.let {
        // The data object gets from set to 4 before it is wrapped, so the Success state carries
        // that value.
        it.from = 4
        FoodDetailDataStateUiState.Success(it)
      } ?: FoodDetailDataStateUiState.Empty
    collector.emit(state)
  }
}
