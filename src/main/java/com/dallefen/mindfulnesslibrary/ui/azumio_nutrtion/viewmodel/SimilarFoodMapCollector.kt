/*
 * Adapts a collector of similar-food UI states so it can receive raw network responses, turning
 * each response into one UI state and forwarding it downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SimilarFoodMapCollector(
    private val collector: FlowCollector<SimilarFoodDataStateUiState>
) : FlowCollector<BaseResponse<List<Ingredient>>> {
    override suspend fun emit(value: BaseResponse<List<Ingredient>>) {
        // Any non-null data list, even an empty one, becomes Success wrapping SimilarFoodData;
        // only a null data field yields Empty.
        val state = value.data?.let {
            SimilarFoodDataStateUiState.Success(SimilarFoodData(it))
        } ?: SimilarFoodDataStateUiState.Empty
        collector.emit(state)
    }
}
