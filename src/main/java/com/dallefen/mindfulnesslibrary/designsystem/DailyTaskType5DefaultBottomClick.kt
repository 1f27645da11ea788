/*
 * Stateless singleton callback that returns immediately and has no effect.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType5DefaultBottomClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
