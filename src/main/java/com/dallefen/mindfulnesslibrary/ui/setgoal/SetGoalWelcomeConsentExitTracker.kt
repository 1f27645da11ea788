/*
 * A disposable effect result whose dispose computes how long the consent view was shown from the
 * shared entry timestamp and logs it with the policy type through the view model's event sender.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import kotlin.jvm.internal.Ref

// Reports the time spent on the consent view and the shown policy type when it leaves composition
class SetGoalWelcomeConsentExitTracker(
    private val vm: SetGoalViewModel,
    private val currentPolicyType: Ref.ObjectRef<String>,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // Elapsed milliseconds since enterTime; the duration is only meaningful if enterTime was
        // set when the view appeared.
        System.currentTimeMillis().minus(enterTime.value)
            .apply {
                // The policy type is read from the reference at dispose time, so the last value
                // assigned before leaving is logged, not the one present at entry.
                vm.sendEvent(
                    "pillar-consent-view-quit",
                    EventTypeEnum.ENTER.eventTypeCode,
                    AnalyticsLog(
                        duration = toSeconds(),
                        type = currentPolicyType.element
                    )
                )
            }
    }
}
