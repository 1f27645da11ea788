/*
 * Collects the report view model's state and draws GameReportScreen, where the back action pops
 * the navigator. Each new non-null error is copied into an error state that ErrorProcess shows.
 * Applying from that error view restores the error state and calls loadData again.
 */
package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dallefen.cvdesign.ErrorProcess
import com.dallefen.cvdesign.rememberErrorState
import com.dallefen.lib_common.navigation.AppComposeNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
fun GameReportRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: GameReportViewModel = koinViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val errorState = rememberErrorState()

    // Keyed on the error, so it runs again only when a different error object appears.
    LaunchedEffect(uiState.error) {
        uiState.error?.let { errorState.error = it }
    }

    GameReportScreen(
        state = uiState,
        onBackClick = { composeNavigator.popBackStack() }
    )

    ErrorProcess(
        state = errorState,
        onApply = { errorState.restore(); viewModel.loadData() }
    )
}
