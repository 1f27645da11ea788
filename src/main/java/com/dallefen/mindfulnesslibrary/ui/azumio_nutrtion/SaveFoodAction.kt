package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.toCvDouble
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import java.util.Locale

/**
 * Notifies onShowLogFood, then builds a Food from the response and the entered values and
 * passes it to saveFood as a SaveFoodRequest for the current save day.
 */
internal class SaveFoodAction(
    private val onShowLogFood: () -> Unit,
    private val response: AzumioNutritionResponse,
    private val refCode: String,
    private val displayName: String,
    private val quantity: String,
    private val servingUnit: String,
    private val servingWeight: String,
    private val saveFood: (SaveFoodRequest) -> Unit,
    private val selectType: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Runs before the food is built or saved, so it fires even if building the request throws.
        onShowLogFood.invoke()

        // Only the first entry of each nutrient list is used; an empty list gives 0.0.
        val food = Food(
            0,
            response.carbs.firstOrNull()?.amount ?: 0.0,
            response.fats.firstOrNull()?.amount ?: 0.0,
            refCode,
            refCode,
            response.calories.firstOrNull()?.amount ?: 0.0,
            displayName,
            response.protein.firstOrNull()?.amount ?: 0.0,
            quantity.toCvDouble(Locale.ROOT),
            "",
            type = "synonym",
            unitName = servingUnit,
            weightValue = servingWeight.toCvDouble(Locale.ROOT),
            refCode = refCode,
        )
        // Always holds just this one food with mealPeriod "am"; the date is read from
        // TimeUtils.getCurrentSaveDay() at tap time.
        val request = SaveFoodRequest(
            foodTypeCode = selectType.value,
            foods = arrayListOf(food),
            saveTime = TimeUtils.getCurrentSaveDay(),
            source = "am"
        )
        saveFood.invoke(request)
    }
}
