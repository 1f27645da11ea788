package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.lib_common.util.TimeUtils

/**
 * The day comes from TimeUtils.currentSaveDay, read at each call.
 */
public fun HealthTrackViewModel.syncDailyHealth(){
    healthDaily(TimeUtils.currentSaveDay)
}
