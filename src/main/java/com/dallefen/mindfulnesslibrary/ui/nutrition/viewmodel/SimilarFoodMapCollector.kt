/*
 * Adapts raw similar-food responses to UI states and forwards them to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SimilarFoodMapCollector<T>(
    private val collector: FlowCollector<SimilarFoodDataStateUiState>,
) : FlowCollector<T> {
    /**
     * The cast is unchecked; a non-BaseResponse value throws ClassCastException, and the list's
     * element type is not verified.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val baseResponse = value as BaseResponse<List<Ingredient>>
        val data = baseResponse.data
        // A null data field yields Empty; an empty but non-null list still yields Success.
        val transformedValue = if (data != null) {
            SimilarFoodDataStateUiState.Success(
                SimilarFoodData(data)
            )
        } else {
            SimilarFoodDataStateUiState.Empty
        }
        collector.emit(transformedValue)
    }
}
