/*
 * Closes a challenge popup and opens a detail screen chosen by the result's campaign type, using
 * the supplied navigator. The visibility flag is cleared before the when, so the popup closes even
 * when the campaign type has no matching route and nothing is navigated. completePopAction builds
 * this action and invokes it at once.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.CampaignType
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult

//Hides the popup and opens the challenge detail screen matching the campaign type
private class ChallengeStartNavigateAction(
    private val visibility: MutableState<Boolean>,
    private val result: ChallengeResult,
    private val composeNavigator: AppComposeNavigator,
) : () -> Unit {
    override fun invoke() {
        visibility.value = false
        when (result.campaignType) {
            // A null challengeCode is passed as an empty string, so a route is still built in
            // either branch.
            CampaignType.DAILY -> {
                composeNavigator.navigate(HubViewScreens.ChallengeDailyDetail.createRoute(result.challengeCode ?: ""))
            }
            CampaignType.DURATION -> {
                composeNavigator.navigate(HubViewScreens.ChallengeEndedDurationDetail.createRoute(result.challengeCode ?: ""))
            }
            else -> {

            }
        }
    }
}

/** Hides the completed pop and opens the challenge's detail. */
internal fun completePopAction(
    visibility: MutableState<Boolean>,
    result: ChallengeResult,
    composeNavigator: AppComposeNavigator,
) = ChallengeStartNavigateAction(visibility, result, composeNavigator)()
