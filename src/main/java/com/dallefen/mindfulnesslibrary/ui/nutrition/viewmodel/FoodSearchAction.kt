package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class FoodSearchAction(
    private val fileBytes: ByteArray,
    private val filename: String,
    private val viewModel: NutritionViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // flowOn moves only this upstream callback flow onto IO; the mapping and collectors run in
        // the caller's context.
        val flow = callbackFlow(
                FoodSearchFlowBlock(
                    fileBytes,
                    filename,
                    viewModel
                )
            )
            .flowOn(Dispatchers.IO)
        // catch sits after onStart, so it also handles start failures, but not errors thrown by
        // the final collector.
        FoodSearchMapFlow(flow)
            .onStart(FoodSearchOnStart(viewModel))
            .catch(FoodSearchOnError(viewModel))
            .collect(FoodSearchCollector(viewModel))
    }
}
