/*
 * Function object that forwards every invocation straight to the supplied back callback.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

internal class SetGoalWelcomeBackAction(
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
