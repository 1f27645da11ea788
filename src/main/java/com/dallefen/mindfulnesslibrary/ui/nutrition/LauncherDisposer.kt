/*
 * Disposal result that unregisters the activity result launcher when the effect is disposed. A
 * null launcher is skipped.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult

private class LauncherDisposer(
    private val launcher: ActivityResultLauncher<*>?,
) : DisposableEffectResult {
    override fun dispose() {
        launcher?.unregister()
    }
}
