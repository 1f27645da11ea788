/*
 * Adapts the hub graph registration into a plain function object, so a NavHost can take it as its
 * builder. Each invoke forwards the stored navigator, scaffold state and controller unchanged.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator

internal class HubViewNavGraph(
    private val navigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.hubViewNavigation(
            navigator,
            scaffoldState,
            navController,
            ""
        )
    }
}
