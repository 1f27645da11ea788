/*
 * Singleton zero-argument callback that ignores every call and holds no state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private object HealthEditEmptyConfirm : () -> Unit {
    override fun invoke() {}
}
