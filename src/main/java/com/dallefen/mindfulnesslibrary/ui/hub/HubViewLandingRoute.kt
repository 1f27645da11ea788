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

// Composable wrappers that place the hub landing route inside a full-size box
// behind the SDK consent gate, one for the hub view and one for the area view.

@Composable
fun CreateHubView(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    areaName: String,
) {
    Box(Modifier.fillMaxSize()) {
        // View models are requested inside the gate's content, so none is created until that
        // content composes.
        SdkConsentGateRoute(
            Wellness.ConsentGateFeature.HUB,
            scaffoldState,
            "hub-create-view",
            Wellness.SDKConsentBottomHeight,
        ) {
            // The "hub" key keeps this DashboardViewModel apart from the one CreateAreaView keys
            // "area", so the two screens get separate instances from the same store owner.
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
            // The "hubArea" and "area" keys give the area view its own view models; reusing
            // another screen's key would return that screen's instance.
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
