/*
 * Wraps the wellness journey challenge screen in a @Composable () -> Unit. Like SetGoalContent, it
 * carries no string arguments. It holds only the NavHostController, navigator and scaffold state,
 * which invoke forwards unchanged to WellnessJourneyChallengeRoute.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.WellnessJourneyChallengeRoute

/** Wellness Journey Challenge. */
internal class WellnessJourneyChallengeContent(
    private val navHostController: NavHostController,
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WellnessJourneyChallengeRoute(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }
}
