/*
 * Copies the Boolean it receives, unchanged, into the shared permission-denied state and
 * overwrites the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class PermissionResultCallback(
    private val permissionDenied: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        this@PermissionResultCallback.permissionDenied.value = it
    }
}
