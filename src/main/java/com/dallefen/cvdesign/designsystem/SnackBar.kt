/*
 * Shows a message as a long snackbar from a launched effect, and wraps a SnackbarHost for a given
 * host state.
 */
package com.dallefen.cvdesign.designsystem

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun SnackBarToast(state: Any, scaffoldState: ScaffoldState, string: String) {
    // Keyed on state, so a recomposition with the same state does not repeat the message; a new
    // state restarts the effect and shows it again.
    LaunchedEffect(key1 = state) {
        scaffoldState.snackbarHostState.showSnackbar(
            message = string,
            duration = SnackbarDuration.Long
        )
    }

}

@Composable
fun CustomSnackbar(snackbarHostState: SnackbarHostState) {
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { snackbarData ->
        }
    )
}
