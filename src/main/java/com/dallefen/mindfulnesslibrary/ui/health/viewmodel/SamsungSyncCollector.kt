/*
 * Collects a Boolean flow and ignores each emitted value: it optionally marks the sync UI state as
 * successful, waits three seconds, then asks the view model to reload the current save day's
 * health data.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class SamsungSyncCollector(
    private val showLoading:Boolean,
    private val model: HealthTrackViewModel)
    :FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (showLoading) {
            model.uiSyncState.value = UiState.Success(null)
        }
        // Reload today's data after a short pause
        delay(3000)
        // MainScope here is a new scope and not a child of the collecting coroutine, so cancelling
        // the flow does not stop this reload.
        MainScope().launch{
            model.healthDaily(TimeUtils.getCurrentSaveDay())
        }
    }
}
