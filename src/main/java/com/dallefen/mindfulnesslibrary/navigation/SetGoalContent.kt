/*
 * Exposes the set-goal screen as a @Composable () -> Unit that carries no screen arguments beyond
 * the navigator and scaffold state, both forwarded unchanged to SetGoalRoute on invoke.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.setgoal.SetGoalRoute

/** Hub: Set a New Goal. */
internal class SetGoalContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SetGoalRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
        )
    }
}
