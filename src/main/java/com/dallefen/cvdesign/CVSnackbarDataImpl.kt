/*
 * Holds the data for one snackbar. performAction and dismiss report the outcome by resuming the
 * given continuation with ActionPerformed or Dismissed.
 */
package com.dallefen.cvdesign

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CVSnackbarDataImpl(
    override val message: String,
    override val actionLabel: String?,
    override val duration: SnackbarDuration,
    val targetTime: Int,
    private val continuation: CancellableContinuation<SnackbarResult>
) : SnackbarData {
    override fun performAction() {
        // Only the first call resumes the continuation; later calls, and calls made after
        // cancellation, are ignored.
        if (continuation.isActive) {
            continuation.resume(SnackbarResult.ActionPerformed)
        }
    }

    override fun dismiss() {
        if (continuation.isActive) {
            continuation.resume(SnackbarResult.Dismissed)
        }
    }
}
