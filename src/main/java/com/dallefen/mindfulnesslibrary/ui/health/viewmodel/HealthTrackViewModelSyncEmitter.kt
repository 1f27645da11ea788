/*
 * Collects the sync flow's Boolean result, ignoring its value: it marks the sync UI state
 * successful when loading is shown, waits three seconds, then reloads today's health data in a new
 * main-scope coroutine.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class HealthTrackViewModelSyncEmitter(private val showLoading: Boolean,private val viewModel: HealthTrackViewModel):
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (showLoading) viewModel.uiSyncState.value = UiState.Success(null)
        // Wait a moment before reloading today's data after the upload
        delay(3000)
        MainScope().launch {
            viewModel.healthDaily(TimeUtils.getCurrentSaveDay())
        }
    }
}
