/*
 * Needs only a navigator and scaffold state; invoking the instance from a composable renders
 * GameReportRoute with them.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.game.gamereport.GameReportRoute

internal class WellnessGameReportContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState
) {
    @Composable
    operator fun invoke() {
        // Unlike the brain report content, no group code or other identifier is passed.
        GameReportRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }
}
