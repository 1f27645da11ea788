package com.dallefen.mindfulnesslibrary.bridgeview

import android.view.ViewTreeObserver
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.dallefen.lib_common.navigation.LocalComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.WellnessScaffoldContent
import com.dallefen.mindfulnesslibrary.startup_tasks.TaskNavigation
import com.dallefen.mindfulnesslibrary.ui.hub.HubViewFlowBusKey
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The hub as the host's view shows it: first the start-up tasks (consents, HRA, archetype,
 * carousel) in their own graph, then, once they are done or there are none, the hub graph with the
 * small play bar over it. It runs only while the host shows the view: the host shows it once it
 * has handed the member's token over and run Wellness.init() (CarePlusActivity's initDallefenSdk)
 * and hides it while it fetches a new one, so no call of the hub goes out on no token, the last
 * member's or an expired one.
 */
@Composable
fun WellnessHubScreenV2() {
    val navigator: AppComposeNavigator = remember { CogniFitComposeNavigator() }
    val context = LocalContext.current
    val navController = rememberNavController()
    val taskNavController = rememberNavController()
    val scaffoldState = rememberScaffoldState()
    var tasksCompleted by rememberSaveable { mutableStateOf(false) }
    val view = LocalView.current
    var shown by remember { mutableStateOf(view.isShown) }
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener { shown = view.isShown }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }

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
            if (shown && tasksCompleted) {
                WellnessScaffoldContent(navController, smallPlayBar, navigator, scaffoldState)(paddingValues)
                // A task done on the hub (TodayTaskWidget) asks for the hub's widgets again: the
                // dashboard the landing page keeps under the key "hub" reloads them.
                navController.currentBackStackEntryAsState().value
                    ?.takeIf { it.destination.route == HubViewScreens.HubViewLandingPage.route }?.let { hub ->
                        val dashboard = koinViewModel<DashboardViewModel>(viewModelStoreOwner = hub, key = "hub")
                        LaunchedEffect(dashboard) {
                            FlowBus.withStick<String>(HubViewFlowBusKey.HUB_VIEW_CHILD_REFRESH).register(this, consume = true) {
                                if (it.isNotEmpty()) dashboard.loadData(refresh = true)
                            }
                        }
                    }
            } else if (shown) {
                TaskNavigation(taskNavController, scaffoldState, onComplete = { tasksCompleted = true })
            }
        }
    }
}
