package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.global.GlobalConfiguration

private object RewardIconGetter : () -> Any? {
    /**
     * Reads GlobalConfiguration.rewardIcon2 on each call, so it returns the current value.
     */
    operator override fun invoke() = GlobalConfiguration.rewardIcon2
}
