/*
 * Click callback that opens the join-meal-plan flow through WellnessTool for one similar meal
 * plan. It passes that plan's mealPlanId along with the group and journey view codes it was built
 * with.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanSimilar

internal class JoinMealPlanFromItem(
    private val ctx: Context,
    private val data: MealPlanSimilar,
    private val groupCode: String,
    private val journeyViewCode: String,
) : () -> Unit {
    override fun invoke() {
        WellnessTool.startNutritionJoinMealPlanActivity(
            ctx,
            0,
            data.mealPlanId,
            groupCode,
            journeyViewCode,
        )
    }
}
