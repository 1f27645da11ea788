/*
 * Runs an image food search whose callbackFlow results are mapped to UI states and written into
 * the view model.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class FoodSearchTask(
    private val fileBytes: ByteArray,
    private val filename: String,
    private val viewModel: AzumioNutritionViewModel
) {
    /**
     * onStart sets Loading before the upstream search starts, and catch reports upstream failures
     * but not exceptions thrown inside the final collector.
     */
    suspend fun run() {
        // The search itself runs on the IO dispatcher; its results are mapped to UI states.
        FoodSearchMappedFlow(
            callbackFlow { searchFoodProducer(fileBytes, filename, viewModel) }
                .flowOn(Dispatchers.IO)
        )
            .onStart { viewModel.setFoodSearchLoading() }
            .catch { viewModel.setFoodSearchError(it) }
            .collect(FoodSearchStateCollector(viewModel))
    }
}
