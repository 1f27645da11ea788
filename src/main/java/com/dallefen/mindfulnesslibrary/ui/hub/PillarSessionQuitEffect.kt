/*
 * Sends the pillar-session-quit analytics event with a duration measured from the stored enter
 * time to the moment this is called.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

/**
 * [DisposableEffectScope.onDispose] 内的逻辑：记一次「退出会话」类事件，`dwellDurationSeconds` 为从进入本状态到离开时的秒数。
 */
internal fun WellnessGoalsModel.logPillarSessionQuit(enterTime: MutableState<Long>) {
    // The duration is now minus enterTime.value in milliseconds, converted by toSeconds, so
    // enterTime must be set on entry. For example, 90000 ms elapsed is passed to toSeconds as
    // 90000.
    sendEvent(
        eventKey = "pillar-session-quit",
        eventType = EventTypeEnum.ENTER.eventTypeCode,
        analyticsLog = AnalyticsLog(
            duration = (System.currentTimeMillis() - enterTime.value).toSeconds(),
        )
    )
}
