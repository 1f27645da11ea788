/*
 * Handles errors for a Boolean flow in the shape a catch operator accepts. When loading is shown,
 * it publishes the throwable as the sync UI error state, then reports the sync failure to the view
 * model on a new main scope.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class SamsungSyncErrorHandler(private val showLoading:Boolean,private val model: HealthTrackViewModel):
    suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        if (showLoading) {
            model.uiSyncState.value = UiState.Error(e)
        }
        MainScope().launch {
            model.syncSamsungFailure()
        }
    }


}
