/*
 * Gives Compose screen activities a shared shell. Before onCreate, attachBaseContext applies the
 * resource SDK's language. onCreate reads an optional "groupCode" extra for the theme and hands
 * the subclass's InitBody to BaseActivityMain. BaseActivityMain remembers the nav controller and
 * scaffold state, runs the navigator's command handling, and adds a floating mini player view once
 * the play service reports it is ready. The navigator is passed to InitBody as a parameter and is
 * also provided through LocalComposeNavigator.
 */
package com.dallefen.lib_common.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.ralravio.cvresource.CVResourceContextWrapper
import com.ralravio.cvresource.CVResourceSDK
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.navigation.compose.rememberNavController
import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.navigation.LocalComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect

abstract class BaseComposeActivity : AppCompatActivity() {
    /**
     * Each activity instance gets its own navigator. BaseActivityMain runs its navigation commands
     * against the NavHostController it remembers.
     */
    private val appComposeNavigator: AppComposeNavigator = CogniFitComposeNavigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A null intent and a missing extra both fall back to "default", so CommonTheme always
        // gets a non-null group code.
        val groupCode = intent?.getStringExtra("groupCode")?:"default"
        setContent {
            CommonTheme(groupCode = groupCode) {
                BaseActivityMain(
                    showFloatWindow(),
                    composeNavigator = appComposeNavigator,
                    bottomBar = { nav, nc, sc->
                        BottomBar(nav,nc,sc)
                    }
                ){ nav, nc, sc ->
                    InitBody(nav, nc, sc)
                }
            }
        }
    }

    /**
     * Subclasses return false to hide the floating mini player. It is called inside the setContent
     * block, so it is read when the content composes.
     */
    open fun showFloatWindow(): Boolean{
        return true
    }

    /**
     * Runs before onCreate, so the SDK language is set before any content is composed.
     */
    override fun attachBaseContext(newBase: Context) {
        // Apply the SDK's current language before the base context is wrapped
        CVResourceSDK.setLocale(CVResourceSDK.currentLanguage, newBase)
        Log.e("------local", CVResourceSDK.currentLanguage.toString())
        super.attachBaseContext(CVResourceContextWrapper.wrap(newBase));
    }

    /**
     * Subclasses supply the screen content here. It receives the same nav controller, navigator
     * and scaffold state that BaseActivityMain remembers.
     */
    @Composable
    abstract fun InitBody(
        navController: NavHostController,
        appComposeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    )

    @Composable
    open fun BottomBar(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ){

    }


}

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

    // Keyed on Unit, so command handling starts once when BaseActivityMain enters composition and
    // is cancelled when it leaves.
    LaunchedEffect(Unit) {
        composeNavigator.handleNavigationCommands(navController)
    }

    // Holds the mini player view. It stays null until the player is ready, which keeps AndroidView
    // out of the tree until then.
    val smallPlayBar: MutableState<SmallPlayBar?> = remember { mutableStateOf(null) }

    // Re-runs each time isPlayerReady changes. Every change to true builds a new SmallPlayBar and
    // refreshes it at once. A change to false leaves the existing view in place.
    LaunchedEffect(isPlayerReady) {
        if (isPlayerReady) {
            smallPlayBar.value = SmallPlayBar(context)
            smallPlayBar.value?.update()
        }
    }
    // Only the third LifecycleEffect callback is supplied. It refreshes the current bar and does
    // nothing while the bar is still null.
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
                // Only initBody sees the navigator through LocalComposeNavigator. The float view
                // below is outside this provider.
                CompositionLocalProvider(LocalComposeNavigator provides composeNavigator) {
                    initBody(navController, composeNavigator, scaffoldState)
                }
                // The float view is added after initBody in the same Box, so it is drawn above the
                // screen content and fills the Box.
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
