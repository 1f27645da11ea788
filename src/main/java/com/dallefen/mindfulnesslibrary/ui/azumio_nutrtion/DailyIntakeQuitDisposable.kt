/*
 * Logs a quit analytics event when the composable effect is disposed. The stay is timed from the
 * start time held in enterTimeDelegate. The event key, QUIT type and journeyViewCode are fixed for
 * each instance.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class DailyIntakeQuitDisposable(
    private val viewModel: AzumioNutritionViewModel,
    private val journeyViewCode: String,
    private val enterTimeDelegate: MutableState<Long>
) : DisposableEffectResult {
    override fun dispose() {
        val endTime = System.currentTimeMillis()
        // Read at dispose time, so later updates to the state count; for example, start 10000 and
        // end 25000 give a 15000 ms gap, which is passed to toSeconds.
        val startTime = enterTimeDelegate.value
        viewModel.sendEvent(
            eventKey = "nutrition-dailyintake-quit",
            eventType = EventTypeEnum.QUIT.eventTypeCode,
            analyticsLog = AnalyticsLog(
                journey_view_code = journeyViewCode,
                duration = (endTime - startTime).toSeconds()
            )
        )
    }
}
