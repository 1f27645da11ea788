package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.global.GlobalConfiguration

/**
 * Read on each call, so later changes to the configuration are picked up.
 */
private val earningsRewardIcon = { GlobalConfiguration.rewardIcon_2 }
