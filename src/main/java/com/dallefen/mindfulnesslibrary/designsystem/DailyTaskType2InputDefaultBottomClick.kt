/*
 * Singleton zero-argument callback whose invocation is empty, so calling it changes nothing.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType2InputDefaultBottomClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
