/*
 * Receives the outcome of Asleep SDK configuration. On success it stores the user id and config in
 * the SleepTrackViewModel, clears earlier error, report and session data, and marks the tracking
 * start time. It then logs a start event tagged with the journey code and starts RecordService in
 * the foreground. On failure it records the error code and message in the view model and logs an
 * end event, without touching the service.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig

import android.content.Context
import android.content.Intent
import android.util.Log

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EVEN_ASLEEP_TRACK_END_KEY
import com.dallefen.lib_common.bean.EVEN_ASLEEP_TRACK_START_KEY
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.service.RecordService
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

import kotlin.jvm.internal.Ref

class SleepAsleepConfigListener(
    private val viewModel: SleepTrackViewModel,
    private val journeyViewCode: String,
    private val ctx: Ref.ObjectRef<Context>,
) : Asleep.AsleepConfigListener {
    override fun onSuccess(userId: String?, asleepConfig: AsleepConfig?) {
        viewModel.run {
            setUserId(userId)
            this.asleepConfig = asleepConfig
        }

        Log.d(">>>> AsleepConfigListener", "onSuccess: userId - $userId")

        viewModel.clearViewModelError()

        // Report and session id are reset before the start time is taken, so a new run begins with
        // none of the previous run's data left in the view model.
        viewModel.setReport(null)
        viewModel.sessionIdLiveData = ""
        viewModel.setStartTrackingTime()

        // 开始记录埋点
        val event = EVEN_ASLEEP_TRACK_START_KEY
        viewModel.sendEvent(
            event,
            EventTypeEnum.CLICK.eventTypeCode,
            analyticsLog = AnalyticsLog(
                custom1 = journeyViewCode,
            )
        )

        // 用户点击开始记录按钮时，启动服务
        val startIntent = Intent(ctx.element, RecordService::class.java).apply {
            action = "ACTION_START_OR_RESUME_SERVICE"
        }

        Log.d("tedu", "AsleepConfigListener start")

        // ctx.element is read here rather than at construction, so whatever Context the holder has
        // when the callback fires is the one used; startForegroundService needs API 26 or later.
        ctx.element.startForegroundService(startIntent)
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        Log.d(">>>> AsleepConfigListener", "onFail: $errorCode - $errorMessage")
        viewModel.setErrorData(errorCode, errorMessage)

        // 结束记录埋点
        val event = EVEN_ASLEEP_TRACK_END_KEY
        viewModel.sendEvent(
            event,
            EventTypeEnum.CLICK.eventTypeCode,
            analyticsLog = AnalyticsLog(
                custom1 = journeyViewCode,
            )
        )
    }
}
