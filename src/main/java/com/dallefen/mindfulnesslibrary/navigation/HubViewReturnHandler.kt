/*
 * Maps the exact action string "HUB_VIEW_RETURN_TO_ROOT" to a navigateAndClearBackStack call with
 * the hub landing page route, and any other string does nothing.
 */
package com.dallefen.mindfulnesslibrary.navigation

import com.dallefen.lib_common.navigation.AppComposeNavigator

class HubViewReturnHandler(private val composeNavigator: AppComposeNavigator) : (String) -> Unit {
    override fun invoke(action: String) {
        if (action == "HUB_VIEW_RETURN_TO_ROOT") {
            composeNavigator.navigateAndClearBackStack(HubViewScreens.HubViewLandingPage.route)
        }
    }
}
