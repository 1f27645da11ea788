/*
 * When the composition leaves, sends a quit analytics event carrying the time spent since entry.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

/**
 * Must be the result of a DisposableEffect, and enterTime is read only at dispose time.
 */
fun DisposableEffectScope.wellnessJourneyQuitDisposable(
    pillarGoalModel: PillarGoalModel,
    enterTime: MutableState<Long>
): DisposableEffectResult = onDispose {
    // Elapsed milliseconds since entry, e.g. 95000 after 95 seconds on screen, converted with
    // toSeconds before logging.
    val duration = System.currentTimeMillis() - enterTime.value
    pillarGoalModel.sendEvent("wj-wellness-journey-quit", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(duration = duration.toSeconds()))
}
