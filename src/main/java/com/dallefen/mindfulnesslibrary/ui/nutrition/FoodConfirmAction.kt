/*
 * Turns the ingredient and the user's current quantity, unit and meal-type entries into a one-item
 * SaveFoodRequest. The request is dated with TimeUtils' current save day and handed to the confirm
 * callback whenever this object is invoked as a click handler.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest

class FoodConfirmAction(
    private val ingredient: Ingredient,
    private val confirmAction: (SaveFoodRequest) -> Unit,
    private val foodQuantity: MutableState<String>,
    private val selectUnit: MutableState<String>,
    private val selectType: MutableState<String>
): () -> Unit {
    override fun invoke() {
        // Bad input does not throw here. An id of "12a" or null becomes 0, a quantity of "1.5"
        // gives 1.5, and an empty quantity field gives 0.0.
        val food = Food(
            ingredient.id?.toIntOrNull() ?: 0,
            ingredient.carbs,
            ingredient.fat,
            ingredient.foodId,
            ingredient.code,
            ingredient.kcal,
            ingredient.name,
            ingredient.protein,
            foodQuantity.value.toDoubleOrNull() ?: 0.0,
            "",
            null,
            ingredient.type,
            selectUnit.value
        )

        val foodType = selectType.value

        confirmAction(
            SaveFoodRequest(
                foodType,
                arrayListOf(food),
                TimeUtils.getCurrentSaveDay(),
                // log food source is always in passio
                "passio"
            )
        )
    }
}
