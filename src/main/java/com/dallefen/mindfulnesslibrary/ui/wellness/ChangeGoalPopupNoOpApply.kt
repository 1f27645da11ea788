/*
 * Apply callback with an empty body, so invoking it has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

internal object ChangeGoalPopupNoOpApply : () -> Unit {
    override fun invoke() {
    }
}
