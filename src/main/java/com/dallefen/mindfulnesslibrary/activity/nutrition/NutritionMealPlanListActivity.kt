/*
 * Opens the meal plan list: InitBody reads an integer, a group code and a journey view code from
 * the launching intent and passes them by name to NutritionMealPlanNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionMealPlanNavHost

class NutritionMealPlanListActivity : BaseComposeActivity() {

    companion object {
        const val SHOW_MEAL_PLAN_TYPE = "show_meal_plan_type"
    }

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // The integer stored under SHOW_MEAL_PLAN_TYPE is kept in day but reaches the nav host as
        // type; it is 0 when the extra is absent.
        val day = intent.getIntExtra(SHOW_MEAL_PLAN_TYPE, 0)
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""

        NutritionMealPlanNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            groupCode = groupCode,
            journeyViewCode = journeyViewCode,
            type = day
        )
    }
}
