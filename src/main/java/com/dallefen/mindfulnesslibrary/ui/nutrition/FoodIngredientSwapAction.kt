/*
 * Builds a handler that swaps this food's ingredient for the chosen one through the view model,
 * then closes.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

    internal fun FoodIngredientSwapAction(
        viewModel: NutritionViewModel,
        food: FoodDetailData,
        foodIngredient: Ingredient,
        onCloseAction: () -> Unit
    ): (Ingredient) -> Unit {
        return {
            viewModel.swapIngredient(
                food.mealPlanFoodId.toString(),
                foodIngredient.id ?: "",
                it
            )
            // Close runs only after the swap call returns; a missing ingredient id is sent as an
            // empty string.
            onCloseAction()
        }
    }
