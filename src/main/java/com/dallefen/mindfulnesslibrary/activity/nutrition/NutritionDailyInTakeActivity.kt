/*
 * Reads two codes from the launching intent and hands them, with the navigation controller,
 * navigator and scaffold state supplied by the base activity, to the daily-intake navigation host
 * that draws the screen.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionDailyIntakeNavHost

class NutritionDailyInTakeActivity : BaseComposeActivity() {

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
        NutritionDailyIntakeNavHost(navHostController, composeNavigator, scaffoldState, groupCode, journeyViewCode)
    }

}
