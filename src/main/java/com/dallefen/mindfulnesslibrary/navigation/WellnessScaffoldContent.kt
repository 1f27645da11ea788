/*
 * Fills the wellness scaffold's content slot. A box, inset by the scaffold padding and the
 * navigation bar insets, holds a NavHost that starts on the hub landing page, builds its graph
 * from HubViewNavGraph and uses the fade transitions. When the shared play bar state holds a view,
 * that view is drawn over the graph.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.navigation.AppComposeNavigator

internal class WellnessScaffoldContent(
    private val navController: NavHostController,
    private val smallBar: MutableState<SmallPlayBar?>,
    private val navigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
) {
    /**
     * Called like a function with the padding that the Scaffold hands to its content.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .windowInsetsPadding(insets = NavigationBarDefaults.windowInsets),
            contentAlignment = Alignment.TopStart,
        ) {
            // Declared before the play bar, so the bar is drawn on top of the pages.
            NavHost(
                navController = navController,
                startDestination = HubViewScreens.HubViewLandingPage.route,
                enterTransition = NavEnterTransition,
                exitTransition = NavExitTransition,
                builder = HubViewNavGraph(
                    navigator = navigator,
                    scaffoldState = scaffoldState,
                    navController = navController
                )
            )
            // Reading the state here makes this box recompose whenever the bar is set or cleared.
            if (smallBar.value != null) {
                AndroidView(
                    factory = { smallBar.value!! },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
