/*
 * Wraps popping the navigator's back stack in a no-argument callback that can serve as a back or
 * close handler.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.navigation.AppComposeNavigator

class PopBackStackAction(
    private val navigator: AppComposeNavigator
) : Function0<Unit> {

    override fun invoke() {
        navigator.popBackStack()
    }
}
