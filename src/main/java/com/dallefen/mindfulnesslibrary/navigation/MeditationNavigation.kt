/*
 * Registers the meditation feature's three screens in a Compose navigation graph, with one
 * NavGraphBuilder extension per destination. Each one maps a route from MeditationScreens to its
 * screen composable. It forwards the navigator, the scaffold state and the caller's codes
 * unchanged. The landing and list screens are wrapped in CommonTheme keyed by groupCode, but the
 * audio player screen is not.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationExerciseListRoute
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationExerciseRoute
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationPlayAudioRoute

@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.meditationNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    expansion: Boolean,
    groupCode: String,
    journeyViewCode: String
) {

    // The destination is registered under the plain route string rather than the name property, so
    // navigation to it must use that same route.
    composable(route = MeditationScreens.MeditationLandingPage.route) {
        CommonTheme(groupCode = groupCode) {
            MeditationExerciseRoute(composeNavigator, scaffoldState, expansion,groupCode,journeyViewCode)
        }
    }
}

@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.meditationListNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    ex: String,
    groupCode: String,
    journeyViewCode: String
) {

    // This follows the same pattern as the landing page, with ex passed through to the list screen
    // in place of expansion.
    composable(route = MeditationScreens.MeditationExerciseListPage.route) {
        CommonTheme(groupCode = groupCode) {
            MeditationExerciseListRoute(composeNavigator, scaffoldState, ex,groupCode,journeyViewCode)
        }
    }
}

@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.meditationPlayAudioNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    code: String,
    journeyViewCode: String
) {

    // There is no CommonTheme wrapper here, so groupCode is neither accepted nor applied to the
    // audio player screen.
    composable(route = MeditationScreens.MeditationPlayAudioPage.route) {
        MeditationPlayAudioRoute(composeNavigator, scaffoldState, code,journeyViewCode)
    }
}
