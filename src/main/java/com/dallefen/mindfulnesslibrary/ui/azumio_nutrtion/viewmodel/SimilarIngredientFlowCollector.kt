/*
 * Maps each raw response from the source into a similar-food UI state: non-null data becomes
 * Success wrapped in SimilarFoodData, and null data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SimilarIngredientFlowCollector<T>(
    private val downstream: FlowCollector<SimilarFoodDataStateUiState>,
 ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The list is handed on to SimilarFoodData unchanged
        @Suppress("UNCHECKED_CAST")
        val data = (value as BaseResponse<List<Nothing>>).data
        // This suspends until the downstream collector returns, so any exception it throws
        // propagates back into the source's collect.
        return downstream.emit(
            if (data != null)
                SimilarFoodDataStateUiState.Success(SimilarFoodData(data))
            else
                SimilarFoodDataStateUiState.Empty
        )
    }
}
