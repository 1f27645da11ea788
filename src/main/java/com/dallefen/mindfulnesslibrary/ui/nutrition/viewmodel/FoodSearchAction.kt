/*
 * Runs one food search: FoodSearchProducer feeds a callback flow on the IO dispatcher,
 * FoodSearchMapFlow turns its lists into UI states, and FoodSearchStateCollector receives them.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean

internal class FoodSearchAction(
    private val fileBytes: ByteArray?,
    private val filename: String,
    private val viewModel: NutritionViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // flowOn moves only the producer block to Dispatchers.IO, and catch handles failures from
        // upstream, not from the collector.
        val flow = callbackFlow<List<SearchingFoodBean>> {
            FoodSearchProducer(fileBytes, filename, viewModel)(this)
        }.flowOn(Dispatchers.IO)
        FoodSearchMapFlow(flow)
            .onStart { FoodSearchLoadingEmitter(viewModel)(this) }
            .catch { e -> FoodSearchErrorEmitter(viewModel)(this, e) }
            .collect(FoodSearchStateCollector(viewModel))
    }
}
