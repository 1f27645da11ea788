/*
 * Reacts to a value from the event bus: a non-empty value reloads the daily intake detail with the
 * fixed params and then posts an empty string to the bus.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

import kotlinx.coroutines.CoroutineScope

internal class DailyIntakeDetailTrigger(
    private val viewModel: NutritionViewModel,
    private val params: String,
    private val bus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // The empty string posted below fails this check, so if it reaches this trigger it causes
        // no reload.
        if (it.isNotEmpty()) {
            viewModel.getDailyIntakeDetail(params)
            bus.post(scope, "")
        }
    }
}
