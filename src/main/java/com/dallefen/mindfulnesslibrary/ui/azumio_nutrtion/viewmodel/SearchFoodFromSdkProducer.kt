/*
 * Starts a food detail lookup in the view model and yields the item its callback delivers.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<PassioFoodItem?>.searchFoodFromSdkProducer(
    model: AzumioNutritionViewModel,
    resultId: String,
    type: String,
    labelId: String,
) {
   model.getFoodForDetail(
       resultId,
       type,
       labelId,
       "",
       SearchFoodCallback(this)
    )

    // Suspends until the callback closes the channel or the collector cancels; without it the
    // producer would return and close before any result arrives.
    awaitClose { }
}
