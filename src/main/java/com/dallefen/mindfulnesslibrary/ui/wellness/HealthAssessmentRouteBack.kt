package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.lib_common.navigation.AppComposeNavigator

// Pops the navigator back stack when there is one, otherwise falls back to onBack.
internal class HealthAssessmentRouteBack(
    private val composeNavigator: AppComposeNavigator?,
    private val onBack: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (composeNavigator != null) {
            composeNavigator.popBackStack()
            // The return keeps onBack from also running after the navigator has popped the back
            // stack.
            return
        }
        onBack?.invoke()
    }
}
