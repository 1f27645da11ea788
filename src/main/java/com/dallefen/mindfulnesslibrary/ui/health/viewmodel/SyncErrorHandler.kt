/*
 * Handles a failed sync by publishing the error to the sync UI state, but only when loading is
 * shown.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.lib_common.util.TimeUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal fun HealthTrackViewModel.SyncErrorHandler(
    collector: FlowCollector<Boolean>,
    it: Throwable,
    showLoading: Boolean
) {
        if (showLoading) uiSyncState.value = UiState.Error(it)
        // Still reload today's data when the sync fails
        MainScope().launch {
            healthDaily(TimeUtils.getCurrentSaveDay())
        }
    }
