/*
 * Opens the join-meal-plan flow. The plan type and label come from intent extras, and the group
 * and journey view codes are read the same way as in the other nutrition activities. All of these
 * are forwarded to the join-meal-plan navigation host.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionJoinMealPlanNavHost

class NutritionJoinMealPlanActivity : BaseComposeActivity() {

    companion object {

        const val SHOW_MEAL_PLAN_TYPE = "show_meal_plan_type"
        const val SHOW_MEAL_PLAN_LABEL = "show_meal_plan_label"
    }

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // The plan type is an Int extra and reads as 0 when absent.
        val planType = this.intent.getIntExtra(SHOW_MEAL_PLAN_TYPE, 0)
        // The label arrives as a String and falls back to "0", so that toInt below yields 0 when
        // the extra is absent. A non-numeric label makes toInt throw NumberFormatException.
        val planLabel = this.intent.getStringExtra(SHOW_MEAL_PLAN_LABEL) ?: "0"

        val groupCode = this.intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = this.intent?.getStringExtra("journeyViewCode") ?: ""

        // The label is passed after conversion, so the host receives two ints.
        NutritionJoinMealPlanNavHost(
            navHostController, composeNavigator, scaffoldState,
            groupCode, journeyViewCode, planType, planLabel.toInt()
        )
    }
}
