package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.global.GlobalConfiguration

/**
 * Reads GlobalConfiguration.rewardIcon2 on every call rather than once, so later changes to it
 * are picked up.
 */
object ChallengeDaily1HeaderCardRewardIcon : () -> Any {
    override fun invoke(): Any = GlobalConfiguration.rewardIcon2
}
