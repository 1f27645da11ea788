/*
 * Adapts similar-ingredient network responses into UI states. Each response received is mapped to
 * exactly one state and forwarded to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarIngredientCollector(
    private val collector: FlowCollector<SimilarFoodDataStateUiState>
) : FlowCollector<BaseResponse<List<Ingredient>>> {

    override suspend fun emit(value: BaseResponse<List<Ingredient>>) {

        // Non-null data, even an empty list, becomes Success wrapping SimilarFoodData; only null
        // data falls through to Empty.
        val stateToEmit = value.data?.let {

            SimilarFoodDataStateUiState.Success(
                SimilarFoodData(it)
            )

        } ?: SimilarFoodDataStateUiState.Empty

        collector.emit(stateToEmit)

    }

}
