/*
 * No-op singleton callback; each invocation returns immediately without touching any state.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType2ProgressDefaultBottomClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
