/*
 * Holds a navigator and a challenge so that invoking it opens the
 * HubViewScreens.ChallengeEndedDailyDetail route for that challenge.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

class ChallengeEndedDailyAction(
    private val composeNavigator: AppComposeNavigator,
    private val challenge: ChallengeHistory
) : Function0<Unit> {

    override fun invoke() {
        // The route argument comes from challengeCode, falling back to an empty string when the
        // code is null.
        composeNavigator.navigate(HubViewScreens.ChallengeEndedDailyDetail.createRoute(challenge.challengeCode ?: ""))
    }
}
