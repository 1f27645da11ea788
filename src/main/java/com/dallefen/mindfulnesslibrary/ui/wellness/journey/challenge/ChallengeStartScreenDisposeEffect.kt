/*
 * Reports how long the challenge overview was open. On dispose it subtracts the stored entry time
 * from the current time in milliseconds, converts the span with toSeconds and sends it as a quit
 * analytics event. overviewExit builds the effect and calls dispose directly. enterTime must hold
 * a currentTimeMillis value, or the duration is wrong.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

private class ChallengeStartScreenDisposeEffect(
    private val vm:      ChallengeViewModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        val now: Long = System.currentTimeMillis()
        // duration = now - enterTime
        val duration: Long = now - enterTime.value
        vm.sendEvent("cha-challenge-overview-quit", EventTypeEnum.QUIT.eventTypeCode, AnalyticsLog(
                duration = duration.toSeconds()
            ))
    }
}

/** Sends the overview-quit event with the time since [enterTime]. */
internal fun overviewExit(vm: ChallengeViewModel, enterTime: MutableState<Long>) =
    ChallengeStartScreenDisposeEffect(vm, enterTime).dispose()
