package com.dallefen.mindfulnesslibrary.designsystem

/**
 * Stateless singleton; invoking it has no effect and returns Unit.
 */
internal object DailyTaskType2ComboBoxLambda1 : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {}
}
