/*
 * Turns a challenge into a no-argument callback that navigates to the
 * HubViewScreens.ChallengeDurationDetail route, for use by a history item.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

class ChallengeDurationAction(
    private val composeNavigator: AppComposeNavigator,
    private val challenge: ChallengeHistory
) : Function0<Unit> {

    override fun invoke() {
        // When challengeCode is null the route gets an empty string, so the callback still
        // navigates rather than failing.
        composeNavigator.navigate(HubViewScreens.ChallengeDurationDetail.createRoute(challenge.challengeCode ?: ""))
    }
}
