/*
 * Adds the health history landing page to a Compose navigation graph under the route defined in
 * HealthScreens. The screen is wrapped in CommonTheme, and the same groupCode that picks the theme
 * is passed to HealthHistoryRoute along with the navigator and scaffold state.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.health.HealthHistoryRoute

fun NavGraphBuilder.activityTrackHealthNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    groupCode: String
) {
    // Registered with no navArguments, matching the landing page's empty argument list.
    composable(route = HealthScreens.HealthHistoryLandingPage.route) {
        CommonTheme(groupCode = groupCode) {
            HealthHistoryRoute(
                composeNavigator = composeNavigator,
                scaffoldState = scaffoldState,
                groupCode = groupCode
            )
        }
    }
}
