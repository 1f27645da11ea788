/*
 * Stateless singleton callback that takes no arguments and does nothing when invoked.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType2ComboBoxDefaultBottomClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
