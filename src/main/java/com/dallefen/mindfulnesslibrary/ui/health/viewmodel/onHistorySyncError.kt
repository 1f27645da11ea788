/*
 * Marks the history UI state as failed with the given throwable, then reloads history for the
 * given day.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HealthTrackViewModel.onHistorySyncError(
    it: Throwable,
    daily: String
) {
    // Only the state write runs on the main dispatcher; the reload below runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        uiHistoryState.value = UiState.Error(it)
    }
    // reload the history even when the sync failed
    healthHistory(daily)
}
