/*
 * Holds an id and a request body, calls the view model's API once to calculate an ingredient from
 * them, and emits that single response to the given collector; if the call throws, nothing is
 * emitted and the exception reaches the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateIngredientFetch(
    private val viewModel: NutritionViewModel,
    private val id: String,
    private val data: IngredientReq
) {

    suspend fun fetchTo(
        collector: FlowCollector<BaseResponse<Ingredient>>
    ) {
        val response =
            viewModel.api
                .calculateIngredient(id, data)

        collector.emit(response)
    }
}
