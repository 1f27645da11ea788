/*
 * Sends a quit analytics event when the returned effect is disposed, with the time spent since the
 * timestamp held in enterTime.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDurationDetailModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class ChallengeDurationDetailDisposeEffect(
    private val vm: ChallengeDurationDetailModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // enterTime is read only when dispose runs, so its latest value counts; entered at 10_000
        // ms and disposed at 25_000 ms gives 15_000 ms, which toSeconds converts before sending.
        val d = System.currentTimeMillis() - enterTime.value
        vm.sendEvent(
            "cha-challenge-detail-quit", EventTypeEnum.QUIT.eventTypeCode,
            AnalyticsLog(duration = d.toSeconds())
        )
    }
}
