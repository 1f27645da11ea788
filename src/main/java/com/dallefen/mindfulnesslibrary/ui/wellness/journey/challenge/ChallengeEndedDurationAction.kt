/*
 * Wraps the challenge and navigator so that calling invoke opens the
 * HubViewScreens.ChallengeEndedDurationDetail route for that challenge.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

class ChallengeEndedDurationAction(
    private val composeNavigator: AppComposeNavigator,
    private val challenge: ChallengeHistory
) : Function0<Unit> {

    override fun invoke() {

        // A missing challengeCode becomes an empty string, so this always navigates, even for a
        // challenge without a code.
        composeNavigator.navigate(HubViewScreens.ChallengeEndedDurationDetail.createRoute(challenge.challengeCode ?: ""))
    }
}
