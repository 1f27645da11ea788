package com.dallefen.mindfulnesslibrary.ui.wellness

/**
 * This callback does nothing, so invoking it has no effect.
 */
internal object ChangeGoalPopupAction1 : () -> Unit {
    override fun invoke() {
    }
}
