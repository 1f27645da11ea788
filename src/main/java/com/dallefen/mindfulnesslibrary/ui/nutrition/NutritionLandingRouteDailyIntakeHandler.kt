/*
 * Handles a route string. Any non-empty route makes the view model load the daily intake detail
 * for the fixed day, formatted with the given formatter, and then posts an empty string to the
 * sticky bus in scope. An empty route does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope

class NutritionLandingRouteDailyIntakeHandler(
    private val viewModel: NutritionViewModel,
    private val day: LocalDate,
    private val formatter: DateTimeFormatter,
    private val bus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
) : (String) -> Unit {

    override fun invoke(route: String) {
        if (route.isNotEmpty()) {
            viewModel.getDailyIntakeDetail(day.format(formatter))
            bus.post(scope, "")
        }
    }
}
