/*
 * Function object that forwards every invocation straight to the get-started callback.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

internal class SetGoalWelcomeGetStartedAction(
    private val onGetStartedClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onGetStartedClick()
    }
}
