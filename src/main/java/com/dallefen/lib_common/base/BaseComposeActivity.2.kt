package com.dallefen.lib_common.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect

@Composable
fun BaseActivityMain(
    showFloatWindow: Boolean,
    composeNavigator: AppComposeNavigator,
    bottomBar: @Composable ((NavHostController, AppComposeNavigator,ScaffoldState) -> Unit),
    initBody: @Composable (NavHostController, AppComposeNavigator, ScaffoldState) -> Unit
) {
    val context = LocalContext.current

    val navController = rememberNavController()
    val scaffoldState = rememberScaffoldState()

    val isPlayerReady by PlayServiceModule.isPlayerReady().collectAsState()

    // Keyed on Unit, so navigation commands are handled once for as long as this composable stays
    // composed.
    LaunchedEffect(Unit) {
        composeNavigator.handleNavigationCommands(navController)
    }

    // Remembered so the bar survives recomposition; it stays null until the player is ready.
    val smallPlayBar: MutableState<SmallPlayBar?> = remember { mutableStateOf(null) }

    // Runs again whenever readiness changes. Each switch to true builds a fresh bar and refreshes
    // it at once. A switch to false leaves the current bar in place.
    LaunchedEffect(isPlayerReady) {
        if (isPlayerReady) {
            smallPlayBar.value = SmallPlayBar(context)
            smallPlayBar.value?.update()
        }
    }
    // Only the third LifecycleEffect callback is given; it refreshes the bar if one exists.
    LifecycleEffect(null, null, {
        smallPlayBar.value?.update()
    }, null, null, null)

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
        content  = {
            Box(
                modifier = Modifier
                    .padding(it)
                    .windowInsetsPadding(NavigationBarDefaults.windowInsets),
                contentAlignment = Alignment.TopStart
            ) {
                initBody(navController, composeNavigator, scaffoldState)
                // Drawn after initBody, so in this Box the bar sits on top of the body.
                if (showFloatWindow) {
                    if (smallPlayBar.value != null)
                        AndroidView(
                            factory = { smallPlayBar.value!! },
                            modifier = Modifier.fillMaxSize()
                        )
                }
            }
        }
    )
}
