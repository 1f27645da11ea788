/*
 * Lets the wellness journey screen for a given code be passed around as a @Composable () -> Unit:
 * the constructor stores the nav host controller, navigator, scaffold state, code and title, and
 * invoke forwards all five by name to WellnessJourneyRoute without changing them.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.WellnessJourneyRoute

/** Wellness Journey for a code. */
internal class WellnessJourneyContent(
    private val navHostController: NavHostController,
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val code: String,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WellnessJourneyRoute(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            code = code,
            title = title
        )
    }
}
