/*
 * Navigation option that pops the back stack up to and including the face scan route, removing
 * that screen from the stack.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.navigation.NavOptionsBuilder
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens

object FaceScanNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(MindfulnessScreens.FaceScan.route) {
            inclusive = true
        }
    }
}
