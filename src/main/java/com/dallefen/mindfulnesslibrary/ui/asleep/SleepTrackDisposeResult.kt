/*
 * Cleans up when the composable's disposable effect ends. It stops RecordService if it is running,
 * drops the shared view model reference and resets the view model. It then logs a quit event with
 * how long the view was open.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.service.RecordService
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.shareSleepTrackViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class SleepTrackDisposeResult(
    private val ctx: Context,
    private val viewModel: SleepTrackViewModel,
    private val journeyViewCode: String,
    private val enterTime: MutableState<Long>
) :
    DisposableEffectResult {
    override fun dispose() {
        // 在view dispose的时候，根据服务状态发送Intent给RecordService
        if (RecordService.isRecordServiceRunning(ctx)) {
            val stopIntent = Intent(ctx, RecordService::class.java).apply {
                action = "ACTION_STOP_SERVICE"
            }
            // The stop request goes through startForegroundService, the same call used to start
            // the service.
            ctx.startForegroundService(stopIntent)
        }

        shareSleepTrackViewModel = null
        viewModel.resetState()

        val event = "asl-recording-quit"

        // Uses enterTime's value at dispose time; entered at 1,000,000 ms and disposed at
        // 1,090,000 ms gives a stay of 90,000 ms.
        val stayDuration =
            System.currentTimeMillis() -
                    enterTime.value

        viewModel.sendEvent(
            event,
            EventTypeEnum.ENTER.eventTypeCode,
            analyticsLog = AnalyticsLog(
                duration = stayDuration,
                custom1 = journeyViewCode,
            )
        )
    }
}
