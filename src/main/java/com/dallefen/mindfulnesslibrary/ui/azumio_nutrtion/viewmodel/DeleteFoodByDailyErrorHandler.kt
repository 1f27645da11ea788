/*
 * Converts a failure while deleting a daily food entry into a UiState.Error that holds the
 * throwable, and emits it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteFoodByDailyErrorHandler {
    suspend fun invoke(consumer: FlowCollector<UiState>, error: Throwable) {
        consumer.emit(UiState.Error(error))
    }
}
