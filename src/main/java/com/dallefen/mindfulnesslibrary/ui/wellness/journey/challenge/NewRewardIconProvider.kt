package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.global.GlobalConfiguration

//Supplies the reward icon from the global configuration for the new layout
private object NewRewardIconProvider : () -> String? {
    /**
     * Uses the same rewardIcon_2 key as the ended layout, so both show one icon.
     */
    override fun invoke(): String? = GlobalConfiguration.rewardIcon2
}
