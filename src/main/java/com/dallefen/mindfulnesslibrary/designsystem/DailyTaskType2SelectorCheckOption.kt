/*
 * Stores a tapped option's code in the shared checkCode state; DailyTaskType2SelectorApply reads
 * that state when given the same instance.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.runtime.MutableState

internal class DailyTaskType2SelectorCheckOption(
    private val checkCode: MutableState<String>,
) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override operator fun invoke(it: String) {
        checkCode.value = it
    }
}
