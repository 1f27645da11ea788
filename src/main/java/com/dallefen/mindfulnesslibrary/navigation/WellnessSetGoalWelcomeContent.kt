/*
 * Holds a group code and haveSetGoal, and renders SetGoalWelComeRoute with them when invoked from
 * composition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.setgoal.SetGoalWelComeRoute

/**
 * haveSetGoal is kept as a String and is passed on without conversion.
 */
internal class WellnessSetGoalWelcomeContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String,
    private val haveSetGoal: String
) {
    @Composable
    operator fun invoke() {
        // Named arguments stop groupCode and haveSetGoal, which are both Strings, from being
        // swapped.
        SetGoalWelComeRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode,
            haveSetGoal = haveSetGoal
        )
    }
}
