/*
 * Reacts to string events: any non-empty value asks the view model for daily intake detail, using
 * the params fixed at construction, then posts an empty string on the bus.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import kotlinx.coroutines.CoroutineScope

class DailyIntakeDetailCallback(
    private val viewModel: AzumioNutritionViewModel,
    private val params: String,
    private val bus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Empty strings are ignored, so the empty value posted below cannot start another fetch
        // here.
        if (it.isNotEmpty()) {
            viewModel.getDailyIntakeDetail(params)
            bus.post(scope, "")
        }
    }
}
