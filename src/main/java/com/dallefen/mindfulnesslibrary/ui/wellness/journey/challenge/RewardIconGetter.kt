package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.global.GlobalConfiguration

private object RewardIconGetter : () -> Any? {
    /**
     * Reads GlobalConfiguration.rewardIcon_2 on each call, so it returns the current value.
     */
    operator override fun invoke() = GlobalConfiguration.rewardIcon_2
}
