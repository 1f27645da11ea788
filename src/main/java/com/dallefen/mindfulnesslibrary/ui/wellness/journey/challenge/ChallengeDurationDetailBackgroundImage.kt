/*
 * On each call, returns the given challenge details' background image, which may be null.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData

class ChallengeDurationDetailBackgroundImage(
    private val data: ChallengeDurationDetailsData,
) : () -> Any? {
    override fun invoke(): Any? = data.backgroundImg
}
