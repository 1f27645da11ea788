/*
 * Builds the library's navigation graph: it opens on the hub view landing page, fades screens in
 * and out over 300 ms, and registers the hub view destinations with the navigator, scaffold state
 * and controller.
 */
package com.dallefen.mindfulnesslibrary

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.hubViewNavigation

@Composable
fun WellnessNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState
) {
    // The start route must be among the routes hubViewNavigation registers, or NavHost fails while
    // building the graph.
    NavHost(
        navController = navHostController,
        startDestination = HubViewScreens.HubViewLandingPage.route,
        enterTransition = { fadeIn(animationSpec = tween(300)) },
        exitTransition = { fadeOut(animationSpec = tween(300)) }
    ) {
            hubViewNavigation(composeNavigator,scaffoldState, navHostController,"")
    }


}
