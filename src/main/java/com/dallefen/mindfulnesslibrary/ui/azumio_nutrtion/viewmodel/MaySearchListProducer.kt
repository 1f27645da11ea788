/*
 * Starts a food search for key with a callback that sends one state into this producer's channel.
 * Waiting for the close keeps the producer open until that send happens.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class MaySearchListProducer(
    private val viewModel: AzumioNutritionViewModel, private val key: String
) {

    suspend fun produce(scope: ProducerScope<FoodSearchDataInfoUiState>) {
        viewModel.getFoodSearch(key, MaySearchListCallback(scope))

        // Suspends until the callback closes the channel
        scope.awaitClose()

    }
}
