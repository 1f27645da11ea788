/*
 * Composable wrapper that renders ChallengeDurationRules with the duration field of the challenge
 * details given at construction.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData

class ChallengeDurationDetailRulesContent(
    private val cd: ChallengeDurationDetailsData,
) {
    @Composable
    operator fun invoke() = ChallengeDurationRules(cd.duration)
}
