/*
 * Unregisters the activity result launcher when the disposable effect ends; a null launcher makes
 * disposal a no-op.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult

internal class LauncherUnregisterEffect(
    private val launcher: ActivityResultLauncher<*>?
) : DisposableEffectResult {
    override fun dispose() {
        launcher?.unregister()
    }
}
