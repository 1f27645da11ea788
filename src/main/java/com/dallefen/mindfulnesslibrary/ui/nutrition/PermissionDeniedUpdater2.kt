/*
 * Stores each denied value it receives into permissionDenied, overwriting the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class PermissionDeniedUpdater2(
    private val permissionDenied: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(denied: Boolean) {
        permissionDenied.value = denied
    }
}
