/*
 * Sends the goal-overview quit event when the disposable effect ends, reporting the seconds since
 * enterTime. That state must hold a System.currentTimeMillis reading.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class OverviewExitEffect(
    private val vm: GoalProgressViewModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // The state is read at dispose, so its latest value counts: entry at 2000 ms and dispose
        // at 9000 ms gives 7000 ms before conversion.
        val enterTimeValue = enterTime.value
        val quitTime = System.currentTimeMillis() - enterTimeValue
        vm.sendEvent(
            "eng-goal-overview-quit",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                duration = quitTime.toSeconds()
            )
        )
    }
}
