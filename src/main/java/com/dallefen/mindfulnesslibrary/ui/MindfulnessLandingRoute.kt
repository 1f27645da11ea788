/*
 * Builds a scrollable landing screen that stacks the health, meditation and sleep-tracking
 * sections, passing each the shared navigator and scaffold state. On creation it asks the view
 * model to load the sleep user by a stored ID, and the sleep section gets that user only after the
 * collected state becomes Success.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.ui.asleep.SleepTrackLandingPage
import com.dallefen.mindfulnesslibrary.ui.health.HealthLandingRoute
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationLandingRoute
import com.dallefen.mindfulnesslibrary.uistate.AsleepUserBeanUiState

import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the Koin-resolved instance; groupCode reaches only the health
 * section, while journeyViewCode reaches all three.
 */
@Composable
fun MindfulnessLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: MindfulnessLandingViewModel = koinViewModel(),
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // collectAsState recomposes the screen on each emission, so the sleep section refreshes when
    // loading finishes.
    val asleepUserState by viewModel.asleepUserState.collectAsState()

    // If the store is null or has no saved ID, loadAsleepUser receives an empty string.
    LifecycleEffect(onCreate = {
        viewModel.loadAsleepUser(
            Global.store?.retrieveString("ASLEEP_USER_ID") ?: ""
        )
    })

    // Arrangement.Bottom pushes the sections down when they fit; taller content scrolls instead.
    Column(
        modifier = Modifier
        .fillMaxSize()
        .background(CommonTheme.color.backgroundColorBgTertiary)
        .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier.height(200.dp))

        HealthLandingRoute(composeNavigator, scaffoldState, "", "", groupCode, journeyViewCode)
        Box(modifier = Modifier.height(30.dp))
        MeditationLandingRoute(composeNavigator, scaffoldState, "", "", journeyViewCode)
        // Any state other than Success, such as loading or error, gives null, so the page renders
        // with no user.
        SleepTrackLandingPage(composeNavigator, scaffoldState, "", "", (asleepUserState as? AsleepUserBeanUiState.Success)?.data, "", journeyViewCode)
    }

}
