/*
 * Calls viewModel.api.deleteMealPlan with no arguments and emits its response as the single value;
 * an exception from the call is thrown, not emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<NutritionMealPlan>>.deleteMealPlanFetch(
    viewModel: NutritionViewModel
) {
    emit(viewModel.api.deleteMealPlan())
}
