/*
 * Adapts the navigator into a no-argument callback that pops the back stack once per call.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.lib_common.navigation.AppComposeNavigator

private class PopBackAction(
    private val navigator: AppComposeNavigator,
) : Function0<Unit> {
    override fun invoke() {
        navigator.popBackStack()
    }
}
