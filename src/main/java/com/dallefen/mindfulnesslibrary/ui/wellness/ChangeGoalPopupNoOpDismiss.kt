/*
 * Dismiss callback with an empty body, so invoking it has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

internal object ChangeGoalPopupNoOpDismiss : () -> Unit {
    override fun invoke() {
    }
}
