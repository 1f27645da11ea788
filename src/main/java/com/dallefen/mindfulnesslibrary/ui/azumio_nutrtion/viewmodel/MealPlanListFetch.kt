/*
 * Asks the view model's api once for the meal plan list and emits the raw response; an exception
 * from that call propagates before anything is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetch step of [AzumioNutritionViewModel.getMealPlanList2].
 */
internal suspend fun FlowCollector<BaseResponse<List<MealPlanList>>>.fetchMealPlanList(viewModel: AzumioNutritionViewModel) {
    emit(viewModel.api.getMealPlanList())
}
