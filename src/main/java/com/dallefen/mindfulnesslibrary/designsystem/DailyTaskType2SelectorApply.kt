/*
 * Confirm callback that hides the popup by setting the shared visibility state false, then reports
 * the currently checked code through onValueChange.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.runtime.MutableState

internal class DailyTaskType2SelectorApply(
    private val onValueChange: (String) -> Unit,
    private val visibilityBottomPop: MutableState<Boolean>,
    private val checkCode: MutableState<String>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        // The flag is cleared first, so the popup is already hidden even if onValueChange throws.
        visibilityBottomPop.value = false
        onValueChange(checkCode.value)
    }
}
