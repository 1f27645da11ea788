/*
 * A DisposableEffect callback that sets up nothing; its result's dispose is empty, so leaving
 * composition triggers no cleanup.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal object SearchDialogRouteDisposeEffect : (DisposableEffectScope) -> DisposableEffectResult {
	override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
    return object : DisposableEffectResult {
        override fun dispose(): Unit {}
    }
  }
}
