package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingRoute
import com.dallefen.mindfulnesslibrary.ui.reward.detail.RewardVoucherDetailRoute
import com.dallefen.mindfulnesslibrary.ui.reward.history.RewardHistoryLandingRoute
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFRoute
import com.dallefen.mindfulnesslibrary.ui.reward.vouchers.RewardVouchersLandingRoute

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
 * Registers the history and vouchers routes, which the landing graph also registers, without the
 * landing page.
 */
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
    // The coupon code is captured when this graph is built, not read from route arguments, so
    // showing a different voucher means rebuilding the graph with a new value.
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
    // The path and name are fixed at graph-build time, just like the coupon code above; the route
    // carries neither.
    composable(RewardScreens.RewardPDFPage.route) {
        PDFRoute(composeNavigator, scaffoldState, path, name)
    }
}
