/*
 * Opens the meal plan detail flow. It reads the group and journey view codes from the launching
 * intent and passes them, with the base activity's navigation controller, navigator and scaffold
 * state, to the meal plan detail navigation host.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionMealPlanDetailNavHost

class NutritionMealPlanDetailActivity : BaseComposeActivity() {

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

        // A null intent or an absent extra gives "default" for the group code and an empty string
        // for the journey view code.
        val groupCode = this.intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = this.intent?.getStringExtra("journeyViewCode") ?: ""

        // Only the two codes reach the host; no plan type or label is passed here.
        NutritionMealPlanDetailNavHost(
            navHostController, composeNavigator, scaffoldState,
            groupCode, journeyViewCode
        )
    }
}
