package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.global.GlobalConfiguration

//Supplies the reward icon from the global configuration for the ended layout
private object EndedLayoutRewardIconProvider : () -> String? {
    /**
     * Read on each call, so configuration updates show up; may be null.
     */
    override fun invoke(): String? = GlobalConfiguration.rewardIcon2
}
