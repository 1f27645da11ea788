/*
 * Runs one food search for key inside a channel-backed flow, passing the view model's search a
 * callback that sends one state and then closes the channel.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SearchListProducer(
    private val viewModel: NutritionViewModel,
    private val key: String
) {

    suspend fun produce(
        scope: ProducerScope<com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState>
    ) {
        viewModel.getFoodSearch(
            key,
            SearchListResultCallback(scope)
        )
        // Suspends until the search callback closes the channel.
        scope.awaitClose()
    }
}
