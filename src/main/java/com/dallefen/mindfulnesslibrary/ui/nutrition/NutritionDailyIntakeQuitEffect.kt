/*
 * Sends the quit analytics event for the daily intake screen when its disposable effect is
 * disposed, and tags the event with the journey view code.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class NutritionDailyIntakeQuitEffect(
    private val viewModel: NutritionViewModel,
    private val journeyViewCode: String,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    // Reports how long the screen was shown when it leaves the composition.
    override fun dispose() {
        // enterTime is read only at this point, so the value it holds at disposal is used, not the
        // one it held at construction. It must hold a System.currentTimeMillis timestamp so that
        // the difference is in milliseconds before toSeconds converts it.
        viewModel.sendEvent(
            "nutrition-dailyintake-quit",
            EventTypeEnum.QUIT.eventTypeCode,
            AnalyticsLog(
                duration = (System.currentTimeMillis() - enterTime.value).toSeconds(),
                journey_view_code = journeyViewCode
            )
        )
    }
}
