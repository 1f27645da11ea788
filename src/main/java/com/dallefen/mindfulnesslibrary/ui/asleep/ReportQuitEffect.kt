/*
 * Runs when the owning DisposableEffect is disposed and sends an analytics quit event for the
 * sleep history report. The time on screen is measured from the entry timestamp held in shared
 * state. That timestamp has to be set when the screen is entered, before dispose runs.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

// Functional class for DisposableEffect report quit
class ReportQuitEffect(
    private val viewModel: SleepReportViewModel,
    private val journeyViewCode: String,
    private val enterTimeDelegate: MutableState<Long>
) : DisposableEffectResult {
    override fun dispose() {
        val enterTime = enterTimeDelegate.value
        // Elapsed time is the current wall clock minus the stored entry time, in milliseconds,
        // before conversion by toSeconds.
        val duration = (System.currentTimeMillis() - enterTime).toSeconds()
        // The journey view code travels in custom1 alongside the duration.
        viewModel.sendEvent("asl-history-report-quit",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                duration = duration,
                custom1 = journeyViewCode
            )
        )
    }
}
