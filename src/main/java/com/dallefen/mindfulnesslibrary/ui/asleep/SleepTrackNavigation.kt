/*
 * Navigation options that pop the back stack up to and including the sleep tracking route, so back
 * does not return to it.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.navigation.NavOptionsBuilder

import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens

internal object SleepTrackNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(MindfulnessScreens.MindfulnessSleepTracking.route, PopUpToInclusive)
    }
}
