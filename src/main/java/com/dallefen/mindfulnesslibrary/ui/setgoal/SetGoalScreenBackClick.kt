/*
 * Pops the navigator's back stack, or does nothing if the navigator is null.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import com.dallefen.lib_common.navigation.AppComposeNavigator

class SetGoalScreenBackClick(private val composeNavigator: AppComposeNavigator?): () -> Unit {
    override fun invoke() {
        composeNavigator?.popBackStack()
    }
}
