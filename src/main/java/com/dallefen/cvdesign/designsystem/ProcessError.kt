/*
 * Shows an error's message as a snackbar through SnackBarToast, and does nothing when
 * scaffoldState is null.
 */
package com.dallefen.cvdesign.designsystem

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable

import com.dallefen.cvandroid.exception.ApiException

@Composable
fun ProcessError(state: Any, scaffoldState: ScaffoldState?, e: Throwable?) {
    if (e is ApiException) {
        scaffoldState?.let { SnackBarToast(state, it, e.message.toString()) }
    } else {
        // When e is null, the text becomes the string "null".
        scaffoldState?.let { SnackBarToast(state, it, e?.message.toString()) }
    }

}
