/*
 * Shared singleton zero-argument callback whose invoke body does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

/** 无操作回调。 */
private object HealthEditEmptyAction : () -> Unit {
    override fun invoke() {}
}
