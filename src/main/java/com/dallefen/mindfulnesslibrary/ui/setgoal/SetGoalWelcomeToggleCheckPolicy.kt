/*
 * Flips the shared policy-checkbox state each time it is invoked, so two calls restore the
 * original value.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.MutableState

internal class SetGoalWelcomeToggleCheckPolicy(
    private val checkPolicy: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        checkPolicy.value = checkPolicy.value.not()
    }
}
