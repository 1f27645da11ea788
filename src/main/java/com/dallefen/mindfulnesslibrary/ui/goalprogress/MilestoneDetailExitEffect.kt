/*
 * Sends the milestone-detail quit event, with the time spent since entry, when the disposable
 * effect ends. enterTime must hold a System.currentTimeMillis reading taken on entry.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class MilestoneDetailExitEffect(
    private val vm: GoalProgressViewModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // The entry time is read at dispose, so entry at 1000 ms and dispose at 4500 ms gives 3500
        // ms before conversion.
        val quitTime = System.currentTimeMillis() - enterTime.value
        vm.sendEvent(
            "eng-milestone-detail-quit",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                duration = quitTime.toSeconds()
            )
        )
    }
}
