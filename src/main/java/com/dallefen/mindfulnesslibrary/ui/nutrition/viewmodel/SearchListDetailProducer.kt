/*
 * Runs one detail food search for key inside a channel-backed flow, giving the view model's search
 * a callback tied to this scope and the caller's resultList.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SearchListDetailProducer(
    private val viewModel: NutritionViewModel,
    private val key: String,
    private val resultList: MutableList<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>
) {

    suspend fun produce(
        scope: ProducerScope<List<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>>
    ) {
        // The callback sends the results and closes the scope; this method sends nothing itself.
        viewModel.getFoodSearch(
            key,
            SearchListDetailResultCallback(scope, resultList)
        )
        // Suspends until the search callback closes the channel.
        scope.awaitClose()
    }
}
