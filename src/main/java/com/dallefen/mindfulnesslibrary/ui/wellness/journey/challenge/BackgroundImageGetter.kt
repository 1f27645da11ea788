/*
 * Supplies the background image from the given daily challenge details, reading it again on each
 * call; the result may be null.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData

private class BackgroundImageGetter(val data: ChallengeDailyDetailsData) : () -> String? {
    operator override fun invoke() = data.backgroundImg
}
