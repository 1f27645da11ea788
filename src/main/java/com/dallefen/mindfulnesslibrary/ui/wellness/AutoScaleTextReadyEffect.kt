/*
 * Disposable-effect body that sets a shared ready flag to true as soon as the effect runs in
 * composition.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class AutoScaleTextReadyEffect(
    private val ready: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        ready.value = true
        return object : DisposableEffectResult {
            /**
             * There is nothing to undo on disposal, so ready stays true after the effect leaves
             * composition.
             */
            override fun dispose() {}
        }
    }
}
