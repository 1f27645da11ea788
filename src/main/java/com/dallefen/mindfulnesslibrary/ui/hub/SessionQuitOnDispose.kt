/*
 * Disposal result for a DisposableEffect that sends a hub-session-quit analytics event when the
 * effect leaves composition. enterTime is read at dispose time, so the latest stored entry time is
 * used.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class SessionQuitOnDispose(
    private val viewModel: HubViewModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // Elapsed milliseconds: an entry at 10_000 and disposal at 25_500 give 15_500, which
        // toSeconds converts for the log's last field.
        val quitEnterTimeMills = System.currentTimeMillis() - enterTime.value
        viewModel.sendEvent(
            "hub-session-quit",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(null, null, null, null, null, null, null, quitEnterTimeMills.toSeconds()),
        )
    }
}
