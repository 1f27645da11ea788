/*
 * Builds a click handler that pops the navigator's back stack.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.lib_common.navigation.AppComposeNavigator

fun onBackClick(composeNavigator: AppComposeNavigator): () -> Unit = {
    composeNavigator.popBackStack()
}
