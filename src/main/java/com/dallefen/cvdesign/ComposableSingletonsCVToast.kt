/*
 * Keeps one reusable composable lambda that shows a Material Snackbar for the SnackbarData it
 * receives.
 */
package com.dallefen.cvdesign

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object ComposableSingletonsCVToastKt {
    /**
     * The message and any action come only from the passed data.
     */
    internal val `lambda-1`: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        Snackbar(
            snackbarData = snackbarData
        )
    }
}
