/*
 * Singleton no-op callback: invoking it has no effect and keeps no state.
 */
package com.dallefen.mindfulnesslibrary.designsystem

internal object DailyTaskType2ComboBoxDefaultColClick : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
