/*
 * A disposable effect result whose dispose turns the entry timestamp in shared state into an
 * elapsed duration and logs it through the view model's event sender.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

// Reports the time spent on the welcome screen when it leaves composition
class SetGoalWelComeRouteExitTracker(
    private val vm: SetGoalViewModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // Milliseconds since enterTime, which must be set when the screen appears; if it still
        // held 0, the duration would be the time since the epoch.
        System.currentTimeMillis().minus(enterTime.value)
            .apply {
                // Inside apply, this is the elapsed Long, so toSeconds() converts that duration;
                // the event carries the ENTER type code.
                vm.sendEvent(
                    "pillar-welcome-quit",
                    EventTypeEnum.ENTER.eventTypeCode,
                    AnalyticsLog(duration = toSeconds())
                )
            }
    }
}
