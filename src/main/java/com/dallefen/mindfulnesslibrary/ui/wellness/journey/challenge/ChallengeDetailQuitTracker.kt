/*
 * Sends a quit analytics event when its Compose DisposableEffect is disposed, reporting how long
 * the screen stayed open. The caller owns the shared enterTimeState, which must hold the entry
 * timestamp in milliseconds before dispose runs; otherwise the reported duration is meaningless.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDailyDetailModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

/**
 * 挑战每日详情页—离开该页面时的埋点
 */
internal class ChallengeDetailQuitTracker(
    private val vm: ChallengeDailyDetailModel,
    private val enterTimeState: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        val cur = System.currentTimeMillis()
        // The duration is the milliseconds elapsed since enterTimeState, converted with toSeconds,
        // so 90000 ms becomes 90 seconds.
        vm.sendEvent(
            eventKey = "cha-challenge-detail-quit",
            eventType = EventTypeEnum.QUIT.eventTypeCode,
            analyticsLog = AnalyticsLog(
            duration = (cur - enterTimeState.value).toSeconds(),
            ),
        )
    }
}
