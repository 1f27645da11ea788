/*
 * On each call, logs a camera-search click event tagged with the journey view code, then turns on
 * the flag that shows photo search.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class SearchDialogCameraSearch(
    private val viewModel: NutritionViewModel,
    private val journeyViewCode: String,
    private val showSearchByPhoto: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendEvent(
            "nutrition-camera-search",
            EventTypeEnum.CLICK.eventTypeCode,
            AnalyticsLog(journey_view_code = this@SearchDialogCameraSearch.journeyViewCode),
        )
        // The flag is set only after the event has been sent, and nothing here clears it back to
        // false.
        this@SearchDialogCameraSearch.showSearchByPhoto.value = true
    }
}
