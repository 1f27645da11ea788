/*
 * Holds a lambda that reads the reward icon from GlobalConfiguration on each call, not just once.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.global.GlobalConfiguration

internal val earningsRewardIcon = { GlobalConfiguration.rewardIcon2 }
