/*
 * Supplies the reward icon from global configuration, read again on each call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.global.GlobalConfiguration

internal object EndedButtonRewardIcon : () -> Any? {
    override fun invoke(): Any? = GlobalConfiguration.rewardIcon2
}
