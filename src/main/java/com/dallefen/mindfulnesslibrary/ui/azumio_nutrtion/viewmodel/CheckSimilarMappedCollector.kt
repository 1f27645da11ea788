/*
 * Maps each similar-food response to one UI state and forwards it to the wrapped downstream
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState

import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarMappedCollector(
    private val collector: FlowCollector<CheckFoodSimilarStateUiState>
) : FlowCollector<BaseResponse<CheckFoodSimilar>> {
    override suspend fun emit(value: BaseResponse<CheckFoodSimilar>) {
        // Non-null data becomes Success wrapping that data, and null data becomes Empty, so a
        // response without data is never reported as Error.
        val state = value.data?.let(CheckFoodSimilarStateUiState::Success)
            ?: CheckFoodSimilarStateUiState.Empty
        collector.emit(state)
    }
}
