/*
 * Fetches the meal plan log days through the view model's api and emits the response once; errors
 * from the call propagate.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetch step of [AzumioNutritionViewModel.getMealPlanLogDays].
 */
internal suspend fun FlowCollector<BaseResponse<List<Int>>>.fetchMealPlanLogDays(viewModel: AzumioNutritionViewModel) {
    emit(viewModel.api.getMealPlanLogDays())
}
