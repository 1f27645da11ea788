/*
 * Emits UiState.Loading to the given collector to signal a pending delete of a daily food entry.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteFoodByDailyLoadingHandler {
    suspend fun invoke(consumer: FlowCollector<UiState>) {
        consumer.emit(UiState.Loading)
    }
}
