/*
 * Yields the image for a journey card: the pillar's goal icon URL, or a bundled drawable when the
 * pillar or its URL is null.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Pillar

internal class WellnessJourneyCardIconSource(
    private val pillar: Pillar?,
) : () -> Any {
    /**
     * The return type is Any so a URL and a resource id can share it.
     */
    override fun invoke(): Any = pillar?.goalIconUrl ?: R.drawable.icon_milestone_uncollect_fire
}
