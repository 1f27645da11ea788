/*
 * Starts a food search for key whose callback adds the converted entries to the caller-owned
 * resultList and then sends them on this channel, so resultList is filled before the flow
 * completes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SearchListAndDetailProducer(
    private val viewModel: AzumioNutritionViewModel,
    private val key: String,
    private val resultList: MutableList<DoubleSearchBean>
) {

    suspend fun produce(scope: ProducerScope<List<DoubleSearchBean>>) {
        viewModel.getFoodSearch(key, SearchListAndDetailCallback(scope, resultList))

        // Suspends until the callback closes the channel
        scope.awaitClose()

    }
}
