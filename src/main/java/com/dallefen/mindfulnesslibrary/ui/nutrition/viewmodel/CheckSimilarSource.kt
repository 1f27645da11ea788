/*
 * Upstream source of the similar-food check: calls the API with the stored keyword and food name,
 * then emits the single response it returns.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarSource(
    private val viewModel: NutritionViewModel,
    private val keyWord: String,
    private val foodName: String
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<CheckFoodSimilar>>) {
        // The API call suspends here; if it throws, nothing is emitted and the exception
        // propagates out of invoke.
        collector.emit(viewModel.api.checkSimilar(keyWord, foodName))
    }
}
