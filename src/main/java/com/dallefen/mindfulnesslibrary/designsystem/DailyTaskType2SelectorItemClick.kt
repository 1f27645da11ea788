/*
 * Adapter that forwards each invocation unchanged to the wrapped onSelectorItemClick lambda.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal class DailyTaskType2SelectorItemClick(
    private val onSelectorItemClick: () -> Unit,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        onSelectorItemClick()
    }
}
