/*
 * Navigates back one screen when invoked. A null navigator makes the call do nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.lib_common.navigation.AppComposeNavigator

class PopBackStackAction(private val composeNavigator: AppComposeNavigator?) : () -> Unit {
    override fun invoke() {
        composeNavigator?.popBackStack()
    }
}
