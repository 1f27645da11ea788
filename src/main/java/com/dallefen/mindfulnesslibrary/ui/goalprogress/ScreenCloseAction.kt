/*
 * Close callback that pops one entry off the back stack; a null navigator makes it a no-op.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.navigation.AppComposeNavigator

private class ScreenCloseAction(private val composeNavigator: AppComposeNavigator?) : () -> Unit {
    override fun invoke() {
        composeNavigator?.popBackStack()
    }
}
