/*
 * Sends a quit event for the history screen when the composition that returned this result leaves.
 * The time spent is now minus the millis held in enterTimeDelegate, so that state must be set on
 * entry; the event type passed is ENTER.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class HealthHistoryDisposeEffect(private val viewModel: HealthTrackViewModel,
                                 private val enterTimeDelegate: MutableState<Long>,) : DisposableEffectResult {

    override fun dispose() {
        val time = System.currentTimeMillis() - enterTimeDelegate.value
        viewModel.sendEvent("act-history-quit", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(null, null, null, null, null, null, null, time.toSeconds()))
    }
}
