/*
 * Singleton callback with an empty body, so invoking it does nothing.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType2SelectorDefaultBottomClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
