/*
 * Dismiss callback that hides the popup by setting the shared visibility state false, reporting no
 * code.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.runtime.MutableState

internal class DailyTaskType2SelectorCancel(
    private val visibilityBottomPop: MutableState<Boolean>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        visibilityBottomPop.value = false
    }
}
