/*
 * Shows the popup by setting the shared visibility state true; DailyTaskType2SelectorCancel and
 * DailyTaskType2SelectorApply set it back to false.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.runtime.MutableState

internal class DailyTaskType2SelectorOpenSheet(
    private val visibilityBottomPop: MutableState<Boolean>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        visibilityBottomPop.value = true
    }
}
