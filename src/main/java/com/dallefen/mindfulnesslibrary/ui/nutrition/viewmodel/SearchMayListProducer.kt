/*
 * Bridges the callback-based food search into a channel producer by handing the scope to the
 * result handler.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private class SearchMayListProducer(
    private val viewModel: NutritionViewModel,
    private val key: String,
) {
    suspend fun ProducerScope<FoodSearchDataInfoUiState>.produce() {
        viewModel.getFoodSearch(key, SearchMayListResultHandler(this))
        // Keeps the producer open until the handler closes it.
        awaitClose()
    }
}
