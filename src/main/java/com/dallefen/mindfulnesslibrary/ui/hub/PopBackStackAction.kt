package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.lib_common.navigation.AppComposeNavigator

/** Pops the back stack of the navigator, if there is one. */
internal class PopBackStackAction(
    private val composeNavigator: AppComposeNavigator?
) : () -> Unit {
    override fun invoke() {
        // A null navigator turns this into a no-op rather than a crash.
        composeNavigator?.popBackStack()
    }
}
