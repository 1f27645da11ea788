/*
 * Forwards a chosen swap item to the view model, paired with the fixed food item's meal-plan id.
 * Every call swaps the same food entry for whichever item is passed.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

class SwapFoodHandler(private val viewModel: NutritionViewModel, private val foodItem: FoodDetailData) : (SwepItem) -> Unit {
    override fun invoke(it: SwepItem) {
        // The view model takes the id as a string, so it is converted with toString.
        this.viewModel.swapFood(foodItem.mealPlanFoodId.toString(), it)
    }
}
