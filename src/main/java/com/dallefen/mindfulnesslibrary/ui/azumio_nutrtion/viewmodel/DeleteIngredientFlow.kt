/*
 * Runs the ingredient-deletion call through the view model's api with the stored id and
 * ingredientId and emits the single response it returns.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除成分流
 */
internal class DeleteIngredientFlow(
    private val viewModel: AzumioNutritionViewModel,
    private val id: String,
    private val ingredientId: String
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<FoodDetailData>>) {
        // If the api call throws, the exception leaves invoke and nothing is emitted.
        collector.emit(viewModel.api.deleteIngredient(id, ingredientId))
    }
}
