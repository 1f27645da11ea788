/*
 * Maps each network response of the similar-food check to one UI state and passes it on to the
 * wrapped downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarMapCollector(private val collector: FlowCollector<CheckFoodSimilarStateUiState>) : FlowCollector<BaseResponse<CheckFoodSimilar>> {
    override suspend fun emit(value: BaseResponse<CheckFoodSimilar>) {
        // A non-null data payload becomes Success carrying that payload, and a null payload
        // becomes Empty, so every response yields exactly one emission.
        collector.emit(value.data?.let { CheckFoodSimilarStateUiState.Success(it) }
            ?: CheckFoodSimilarStateUiState.Empty)
    }
}
