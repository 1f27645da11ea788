/*
 * Builds the hub and area landing screens. CreateHubView and CreateAreaView put the content behind
 * SdkConsentGateRoute, fetch keyed Koin view models, and pass them to HubViewLandingRoute.
 * AreaViewLandingRoute skips the gate and session logging and calls HubViewScreen directly.
 * HubViewLandingRoute logs an enter event when it enters composition and a quit event with the
 * elapsed time when it leaves it. Both landing routes ask the HubViewModel to sync health data
 * from their onResume callback, and every path ends in HubViewScreen, which forwards to
 * HubViewItemsView.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateRoute
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.util.sendEvent

// Composable wrappers that place the hub landing route inside a full-size box
// behind the SDK consent gate, one for the hub view and one for the area view.

@Composable
fun CreateHubView(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    areaName: String,
) {
    Box(Modifier.fillMaxSize()) {
        SdkConsentGateRoute(
            Wellness.ConsentGateFeature.HUB,
            scaffoldState,
            "hub-create-view",
            Wellness.SDKConsentBottomHeight,
        ) {
            // The keys "hub" and "area" give each entry point its own DashboardViewModel instance
            // within the same owner, so hub and area dashboards do not share state.
            val dashboardViewModel = koinViewModel<DashboardViewModel>(key = "hub")
            HubViewLandingRoute(
                composeNavigator,
                scaffoldState,
                areaName,
                dashboardViewModel = dashboardViewModel,
            )
        }
    }
}

@Composable
fun CreateAreaView(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    areaName: String,
) {
    Box(Modifier.fillMaxSize()) {
        SdkConsentGateRoute(
            Wellness.ConsentGateFeature.HUB,
            scaffoldState,
            "hub-create-area-view",
            Wellness.SDKConsentBottomHeight,
        ) {
            // CreateHubView passes no HubViewModel and so gets the unkeyed default, while this
            // keyed one keeps area state apart from it.
            val model = koinViewModel<HubViewModel>(key = "hubArea")
            val dashboardViewModel = koinViewModel<DashboardViewModel>(key = "area")

            HubViewLandingRoute(
                composeNavigator,
                scaffoldState,
                areaName,
                model,
                dashboardViewModel,
            )
        }
    }
}

@Composable
fun AreaViewLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    areaName: String = "",
    haveBackBtn: String = "",
    viewModel: HubViewModel = koinViewModel()
) {
    val context = LocalContext.current

    LifecycleEffect(onResume = {
        viewModel.syncHealth(context)
    })

    // The area route keeps its own dashboard view model instance
    val dashboardViewModel : DashboardViewModel = koinViewModel(key = "areaRoute")
    HubViewScreen(
        composeNavigator,
        scaffoldState,
        viewModel,
        areaName,
        haveBackBtn,
        dashboardViewModel
    )
}

@Composable
fun HubViewLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    areaName: String,
    viewModel: HubViewModel = koinViewModel(),
    dashboardViewModel : DashboardViewModel
) {
    data class TimeComponents(val hours: Int, val minutes: Int, val seconds: Int)


    // The timestamp is taken only on first composition and kept by remember, so recompositions do
    // not reset the measured session start.
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    val context = LocalContext.current

    // The Unit key means the enter event fires once per entry into composition and the dispose
    // block runs once when the route leaves it.
    DisposableEffect(key1 = Unit) {
        viewModel.sendEvent("hub-session-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            val diff = System.currentTimeMillis() - enterTime
            // For example, a diff of 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, because
            // the modulo steps drop whole hours and minutes already counted.
            val timeComponents = TimeComponents(
                hours = (diff / (1000 * 60 * 60)).toInt(),
                minutes = (diff / (1000 * 60) % 60).toInt(),
                seconds = (diff / 1000 % 60).toInt()
            )
            // The logged duration comes from the raw millisecond diff through toSeconds, not from
            // the split components above.
            viewModel.sendEvent("hub-session-exit", EventTypeEnum.QUIT.eventTypeCode, AnalyticsLog(duration = diff.toSeconds()))
        }
    }
    // Health data is re-synced on resume, so returning from the background refreshes it without
    // recreating the route.
    LifecycleEffect(onResume = {
        viewModel.syncHealth(context)
    })

    HubViewScreen(
        composeNavigator,
        scaffoldState,
        viewModel,
        areaName,
        dashboardViewModel = dashboardViewModel
    )
}

@Composable
fun HubViewScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: HubViewModel,
    areaName: String = "",
    haveBackBtn: String = "",
    dashboardViewModel : DashboardViewModel = koinViewModel()
) {
    // The argument order changes here: HubViewItemsView takes areaName before the view model.
    HubViewItemsView(
        composeNavigator,
        scaffoldState,
        areaName,
        viewModel,
        haveBackBtn,
        dashboardViewModel
    )
}
