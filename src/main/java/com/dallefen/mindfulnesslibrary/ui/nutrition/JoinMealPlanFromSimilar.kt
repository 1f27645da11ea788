/*
 * Click callback that opens the join-meal-plan flow for the first entry of the similar-food
 * result. It reads the state when clicked, not when built, so it sees any update made to
 * checkFoodSimilarData after construction. If mealPlanSimilar is null or empty, the call still
 * goes ahead with the fallback id.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar

internal class JoinMealPlanFromSimilar(
    private val ctx: Context,
    private val groupCode: String,
    private val journeyViewCode: String,
    private val checkFoodSimilarData: MutableState<CheckFoodSimilar>
) : () -> Unit {
    override fun invoke() {
        val data = checkFoodSimilarData.value.mealPlanSimilar
        // Uses the meal of the first similar plan, or an empty string when there is none
        val mealPlanId = data?.getOrNull(0)?.meal ?: ""
        WellnessTool.startNutritionJoinMealPlanActivity(
            ctx,
            0,
            mealPlanId,
            groupCode,
            journeyViewCode,
        )
    }
}
