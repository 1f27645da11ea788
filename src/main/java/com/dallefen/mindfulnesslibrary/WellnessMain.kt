/*
 * Builds the library's root screen from a remembered nav controller, a scaffold with a snackbar
 * host, and a box inset by the scaffold padding and the navigation bar insets. The nav host inside
 * receives the navigator and the same scaffold state, so its destinations can show snackbars and
 * follow navigator commands.
 */
package com.dallefen.mindfulnesslibrary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator

@Composable
fun WellnessMain(navigator: AppComposeNavigator = remember { CogniFitComposeNavigator() })  {
    // Remembered across recompositions, so the navigator and the nav host always share this one
    // controller.
    val navController: NavHostController = rememberNavController()

    // Handle navigation commands from the navigator
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Keyed on Unit, this starts once when the composable enters composition, is cancelled
        // when it leaves, and never restarts on recomposition.
        navigator.handleNavigationCommands(navController)
    }

    val scaffoldState: ScaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
    ) { innerPadding  ->
        Box(modifier = Modifier
            .padding(innerPadding )
            .windowInsetsPadding(
                NavigationBarDefaults.windowInsets
            )){
            WellnessNavHost(navController, navigator,scaffoldState)
        }
    }
}
