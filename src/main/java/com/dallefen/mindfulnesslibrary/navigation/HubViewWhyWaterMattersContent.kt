/*
 * Forwards a group code, with the navigator and scaffold state, to HydrationWhyWaterMattersRoute
 * whenever the instance is invoked from a composable.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.hydration.HydrationWhyWaterMattersRoute

internal class HubViewWhyWaterMattersContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String
) {
    @Composable
    operator fun invoke() {
        // The instance adds no state of its own, so each recomposition calls the route with the
        // same three values fixed at construction.
        HydrationWhyWaterMattersRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode
        )
    }
}
