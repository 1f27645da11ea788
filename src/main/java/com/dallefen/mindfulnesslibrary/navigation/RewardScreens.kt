/*
 * Names the reward destinations and registers their composables on a navigation graph, passing
 * each one the shared navigator and scaffold state. No route declares arguments, so values such as
 * a coupon code, PDF path or name are captured when the graph is built, not read from the back
 * stack entry. Callers pick the pages they need by calling the matching extension on their graph
 * builder.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NamedNavArgument
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingRoute
import com.dallefen.mindfulnesslibrary.ui.reward.detail.RewardVoucherDetailRoute
import com.dallefen.mindfulnesslibrary.ui.reward.history.RewardHistoryLandingRoute
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFRoute
import com.dallefen.mindfulnesslibrary.ui.reward.vouchers.RewardVouchersLandingRoute

/**
 * Each subclass is a singleton, so a route can be used as a constant such as
 * RewardScreens.RewardHistoryPage.route.
 */
sealed class RewardScreens(
    route: String,
    index: Int? = null,
    navArguments: List<NamedNavArgument> = emptyList()
) {
    val route: String = route
    /**
     * No object below passes an index, so it is null for every screen here.
     */
    val index: Int? = index
    val navArguments: List<NamedNavArgument> = navArguments
    /**
     * Built from the route and the argument list, and every object here leaves the list empty.
     */
    val name: String = route.appendArguments(navArguments)

    object AreaPage : RewardScreens(
        route = "AreaPage",
    )

    object RewardHistoryPage : RewardScreens(
        route = "RewardHistoryPage",
    )

    object RewardLandingPage : RewardScreens(
        route = "RewardLandingPage",
    )

    object RewardPDFPage : RewardScreens(
        route = "RewardPDFPage",
    )

    object RewardVouchersDetailPage : RewardScreens(
        route = "RewardVouchersDetailPage",
    )

    object RewardVouchersPage : RewardScreens(
        route = "RewardVouchersPage",
    )

    /** Start page of the combined reward and wellness host (WellnessScreens). */
    object RewardHomeScreens : RewardScreens(
        route = "RewardHomeScreens",
    )
}

//////////////////// NAVIGATION DEFINITIONS ////////////////////

fun NavGraphBuilder.rewardLandNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController
) {
    composable(RewardScreens.RewardLandingPage.route) {
        RewardLandingRoute(composeNavigator, scaffoldState)
    }
    composable(RewardScreens.RewardHistoryPage.route) {
       RewardHistoryLandingRoute(composeNavigator, scaffoldState)
    }
    composable(RewardScreens.RewardVouchersPage.route) {
        RewardVouchersLandingRoute(composeNavigator, scaffoldState)
    }
}

/**
 * The reward home of WellnessScreens: the landing page under the home route, then the history,
 * vouchers and voucher detail pages. The play bar is drawn by the host over this graph.
 */
fun NavGraphBuilder.rewardHomeNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    smallPlayBar: MutableState<SmallPlayBar?>
) {
    // The home route shows the same landing screen as RewardLandingPage, so either route opens the
    // landing page.
    composable(RewardScreens.RewardHomeScreens.route) {
        RewardLandingRoute(composeNavigator, scaffoldState)
    }
    // Adds the history and vouchers pages to the same graph as the home route.
    rewardHistoryNavigation(composeNavigator, scaffoldState, navHostController)
}

fun NavGraphBuilder.rewardHistoryNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController
) {
    composable(RewardScreens.RewardHistoryPage.route) {
        RewardHistoryLandingRoute(composeNavigator, scaffoldState)
    }
    composable(RewardScreens.RewardVouchersPage.route) {
        RewardVouchersLandingRoute(composeNavigator, scaffoldState)
    }
}

fun NavGraphBuilder.rewardVoucherDetailNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    userCouponCode: String
) {
    // The coupon code is fixed when this graph is built because the route carries no argument, so
    // every visit shows the code passed to this call.
    composable(RewardScreens.RewardVouchersDetailPage.route) {
        RewardVoucherDetailRoute(composeNavigator, scaffoldState, userCouponCode)
    }
}

fun NavGraphBuilder.rewardPDFNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    path: String,
    name: String
) {
    // The path and name are captured at build time in the same way, and the route carries no
    // argument that could change them for a single navigation.
    composable(RewardScreens.RewardPDFPage.route) {
        PDFRoute(composeNavigator, scaffoldState, path, name)
    }
}
