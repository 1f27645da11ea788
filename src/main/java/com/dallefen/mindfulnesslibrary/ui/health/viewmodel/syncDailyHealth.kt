package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.lib_common.util.TimeUtils

/**
 * The day comes from TimeUtils.getCurrentSaveDay(), read at each call.
 */
public fun HealthTrackViewModel.syncDailyHealth(){
    healthDaily(TimeUtils.getCurrentSaveDay())
}
