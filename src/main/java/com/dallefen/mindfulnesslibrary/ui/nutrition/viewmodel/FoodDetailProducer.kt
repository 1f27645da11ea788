/*
 * Starts a food detail lookup on the view model, giving the callback this producer scope, then
 * waits for the result to be delivered.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<PassioFoodItem?>.produceFoodDetail(
    viewModel: NutritionViewModel,
    resultId: String,
    type: String,
    labelId: String,
) {
    viewModel.getFoodForDetail(
        resultId,
        type,
        labelId,
        "",
        SearchFoodCallback(this)
    )

    // Suspends until the channel closes, so the producer stays open for the callback.
    awaitClose()
}
