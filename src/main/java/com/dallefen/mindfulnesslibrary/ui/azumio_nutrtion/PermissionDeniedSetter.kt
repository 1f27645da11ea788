/*
 * Writes the given flag into the shared permissionDenied state, so anything reading that state
 * recomposes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

private class PermissionDeniedSetter(private val permissionDenied: MutableState<Boolean>) :
    Function1<Boolean, Unit> {
    @Suppress("NOTHING_TO_INLINE")
    override inline fun invoke(denied: Boolean) {
        permissionDenied.value = denied
    }
}
