/*
 * Keeps a group code and forwards it, with the navigator and scaffold state, to BrainReportRoute
 * each time the instance is invoked in composition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.BrainReportRoute

internal class WellnessBrainReportContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String
) {
    @Composable
    operator fun invoke() {
        // The group code reaches the route exactly as it was given to the constructor.
        BrainReportRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode
        )
    }
}
