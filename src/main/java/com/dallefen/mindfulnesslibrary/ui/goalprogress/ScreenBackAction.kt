/*
 * Back callback that pops the navigator's back stack and does nothing when the navigator is null.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.navigation.AppComposeNavigator

private class ScreenBackAction(private val composeNavigator: AppComposeNavigator?) : () -> Unit {
    override fun invoke() {
        composeNavigator?.popBackStack()
    }
}
