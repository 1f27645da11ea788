/*
 * Unregisters the given activity result launcher when the effect is disposed; a null launcher is
 * skipped.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult

class LauncherUnregisterDisposable(
    private val launcher: ActivityResultLauncher<*>?
) : DisposableEffectResult {
    override fun dispose() {
        launcher?.unregister()
    }
}
