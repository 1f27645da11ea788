/*
 * Renders HubViewLandingRoute with a DashboardViewModel fetched from Koin at composition time, so
 * the instance itself holds only the navigator and scaffold state.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.hub.HubViewLandingRoute
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import org.koin.androidx.compose.koinViewModel

internal class HubViewLandingContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState
) {
    @Composable
    operator fun invoke() {
        // The "hub" key makes repeated compositions under the same ViewModelStoreOwner reuse one
        // DashboardViewModel instead of creating a new one.
        val dashboardViewModel = koinViewModel<DashboardViewModel>(key = "hub")
        HubViewLandingRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            areaName = "",
            dashboardViewModel = dashboardViewModel
        )
    }
}
