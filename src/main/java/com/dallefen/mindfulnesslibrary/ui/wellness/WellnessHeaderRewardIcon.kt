package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.lib_common.global.GlobalConfiguration

/**
 * Retrieves the reward icon from the global configuration.
 */
internal object WellnessHeaderRewardIcon : () -> Any? {
    /**
     * The return type is Any?, so callers must handle null or any image model.
     */
    override fun invoke(): Any? {
        return GlobalConfiguration.rewardIcon2
    }
}
