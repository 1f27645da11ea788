/*
 * Wraps the area view landing screen as a composable function object: the constructor captures the
 * navigator, scaffold state, area name and back-button flag, and each invocation forwards them
 * unchanged to AreaViewLandingRoute.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.hub.AreaViewLandingRoute

/** Hub: Area View Landing. */
internal class AreaViewLandingContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val areaName: String,
    private val haveBackBtn: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // haveBackBtn stays a String all the way through; nothing here parses or checks it before
        // the route receives it.
        AreaViewLandingRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            areaName = areaName,
            haveBackBtn = haveBackBtn
        )
    }
}
