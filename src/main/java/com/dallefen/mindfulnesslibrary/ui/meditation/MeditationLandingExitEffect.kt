/*
 * Reports how long the meditation landing screen was open by sending an "mt-audio-library-quit"
 * analytics event through the view model when Compose disposes this effect result, which happens
 * when the effect leaves composition or its keys change. The elapsed time is measured only at
 * dispose, from enterTime, so the holder must set enterTime when the screen is entered. A later
 * write to it would shorten the reported duration.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class MeditationLandingExitEffect(
    private val meditationLandingViewModel: MeditationLandingViewModel,
    private val journeyViewCode: String?,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // Milliseconds since entry: for example, enterTime 10_000 and a current time of 25_000
        // give 15_000, which toSeconds converts for the log.
        val duration = System.currentTimeMillis() - enterTime.value
        meditationLandingViewModel.sendEvent(
            eventKey = "mt-audio-library-quit",
            eventType = EventTypeEnum.ENTER.eventTypeCode,
            analyticsLog = AnalyticsLog(duration = duration.toSeconds(), journey_view_code = journeyViewCode)
        )
    }
}
