/*
 * Back action that pops the navigator's back stack; when the navigator is null, invoking it does
 * nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.lib_common.navigation.AppComposeNavigator

private class ProviderBackAction(
    private val composeNavigator: AppComposeNavigator?,
) : () -> Unit {
    override fun invoke() {
        composeNavigator?.popBackStack()
    }
}
