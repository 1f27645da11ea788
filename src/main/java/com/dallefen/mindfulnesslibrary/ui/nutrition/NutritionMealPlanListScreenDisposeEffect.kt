/*
 * Registers a dispose callback that logs how long the meal plan list was shown, sent as an
 * analytics event when the effect leaves composition. enterTime must be set on entry, and it is
 * read only at dispose time.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

fun DisposableEffectScope.nutritionMealPlanListScreenDisposeEffect(
    viewModel: NutritionViewModel,
    journeyViewCode: String,
    enterTime: MutableState<Long>
): DisposableEffectResult =
    onDispose {
        // Milliseconds elapsed since entry. For example, entering at 10000 and leaving at 25500
        // gives 15500, which toSeconds converts for the duration.
        val exitTime =
            System.currentTimeMillis() - enterTime.value

        viewModel.sendEvent(
            eventKey = "nutrition-mealplan-quit",
            eventType = EventTypeEnum.ENTER.eventTypeCode,
            analyticsLog = AnalyticsLog(
                duration = exitTime.toSeconds()
                ,
                journey_view_code = journeyViewCode

            ),
        )
    }
