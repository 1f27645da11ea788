/*
 * Stateless object usable as a () -> Unit that does nothing when called.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType2ContainerDefaultBottomClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
