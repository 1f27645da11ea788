/*
 * Yields a challenge image: its ongoing icon URL, or a bundled flag drawable when that URL is
 * null.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Challenge

internal class WellnessJourneyChallengeIconSource(
    private val challenge: Challenge,
) : () -> Any {
    override fun invoke(): Any = challenge.onGoingIconUrl ?: R.drawable.icon_wellness_flag
}
