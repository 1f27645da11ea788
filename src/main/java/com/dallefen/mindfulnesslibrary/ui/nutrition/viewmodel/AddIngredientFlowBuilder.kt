/*
 * Calls the view model's api to add an ingredient to the given meal-plan food, then emits the raw
 * response downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<FoodDetailData>>.emitAddIngredient(
    viewModel: NutritionViewModel,
    mealPlanFoodId: String,
    save: SaveIngredients,
) {
    // A failure thrown by addIngredient propagates to the flow and is not emitted here.
    emit(viewModel.api.addIngredient(mealPlanFoodId, save))
}
