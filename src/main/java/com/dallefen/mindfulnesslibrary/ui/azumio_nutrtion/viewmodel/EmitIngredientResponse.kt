/*
 * Asks the view model's api to add the given ingredients to the meal plan food id, suspends until
 * addIngredient returns, and emits that response into the collector. Nothing here catches a
 * failure, so any exception from the call passes to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseResponse<FoodDetailData>>.emitIngredientResponse(
    viewModel: AzumioNutritionViewModel,
    mealPlanFoodId: String,
    save: SaveIngredients
) {
    emit(
        viewModel.api.addIngredient(
            mealPlanFoodId,
            save
        )
    )
}
