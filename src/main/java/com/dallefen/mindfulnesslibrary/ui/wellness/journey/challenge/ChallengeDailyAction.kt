/*
 * Packs a navigation to the HubViewScreens.ChallengeDailyDetail route into a no-argument callback
 * that a history item can run on click.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

class ChallengeDailyAction(
    private val composeNavigator: AppComposeNavigator,
    private val challenge: ChallengeHistory
) : Function0<Unit> {
    override fun invoke() {
        // A null challengeCode is replaced with an empty string, so a route is always built and
        // navigation always happens.
        composeNavigator.navigate(HubViewScreens.ChallengeDailyDetail.createRoute(challenge.challengeCode ?: ""))
    }
}
