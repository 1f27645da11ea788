/*
 * Singleton function object that returns GlobalConfiguration.rewardIcon2, read again on each call.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.global.GlobalConfiguration

object RewardIconSource : () -> Any? {
    override operator fun invoke(): Any? = GlobalConfiguration.rewardIcon2
}
