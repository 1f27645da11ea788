package com.dallefen.mindfulnesslibrary.ui.wellness

/**
 * This callback is empty, so calling it changes nothing.
 */
internal object ChangeGoalPopupAction2 : () -> Unit {
    override fun invoke() {
    }
}
