package com.dallefen.mindfulnesslibrary.bridgeview

import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.dallefen.lib_common.navigation.LocalComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.navigation.WellnessScaffoldContent
import com.dallefen.mindfulnesslibrary.startup_tasks.TaskNavigation

/**
 * The hub as the host's view shows it: first the start-up tasks (consents, HRA, archetype,
 * carousel) in their own graph, then, once they are done or there are none, the hub graph with the
 * small play bar over it.
 */
@Composable
fun WellnessHubScreenV2() {
    val navigator: AppComposeNavigator = remember { CogniFitComposeNavigator() }
    val context = LocalContext.current
    val navController = rememberNavController()
    val taskNavController = rememberNavController()
    val scaffoldState = rememberScaffoldState()
    var tasksCompleted by rememberSaveable { mutableStateOf(false) }

    // The navigator's commands drive the hub graph's controller, not the task graph's.
    LaunchedEffect(Unit) {
        navigator.handleNavigationCommands(navController)
    }

    val isPlayerReady by PlayServiceModule.isPlayerReady().collectAsState()
    val smallPlayBar: MutableState<SmallPlayBar?> = remember { mutableStateOf(null) }
    LaunchedEffect(isPlayerReady) {
        if (isPlayerReady) {
            smallPlayBar.value = SmallPlayBar(context)
            smallPlayBar.value?.update()
        }
    }
    LifecycleEffect(onResume = {
        smallPlayBar.value?.update()
    })

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
    ) { paddingValues ->
        CompositionLocalProvider(LocalComposeNavigator provides navigator) {
            if (tasksCompleted) {
                WellnessScaffoldContent(navController, smallPlayBar, navigator, scaffoldState)(paddingValues)
            } else {
                TaskNavigation(taskNavController, scaffoldState, onComplete = { tasksCompleted = true })
            }
        }
    }
}
