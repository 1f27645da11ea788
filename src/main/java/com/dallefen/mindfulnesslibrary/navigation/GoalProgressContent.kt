/*
 * Packages the goal progress screen as an object usable wherever a @Composable () -> Unit is
 * expected; construction stores the navigator, scaffold state and group code, and invoke passes
 * them straight to GoalProgressRoute.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.goalprogress.GoalProgressRoute

/** Hub: Goal Progress. */
internal class GoalProgressContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GoalProgressRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode,
        )
    }
}
