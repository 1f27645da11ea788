/*
 * Opens the set-goal screen through the navigator with the fixed first route argument and the
 * group code. A null group code is sent as an empty string.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens

private class SetGoalPageAction(
    private val composeNavigator: AppComposeNavigator?,
    private val groupCode: String?,
) : () -> Unit {
    override fun invoke() {
        composeNavigator?.navigate(
            HubViewScreens.SetGoalPage.createRoute(
                "4",
                groupCode.orEmpty()
            )
        )
    }
}
