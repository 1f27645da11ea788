/*
 * Shared dismiss callback whose empty body makes each dismissal do nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

internal object GoalCompletedSheetNoOpDismiss : () -> Unit {
    override fun invoke() {
    }
}
