package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.delay

/**
 * Suspends the caller for three seconds before reloading.
 */
public suspend fun HealthTrackViewModel.onHistorySynced(daily: String) {
    // Success is set before the delay, so loading ends at once.
    uiHistoryState.value = UiState.Success(null)

    // give the server time before reloading the history
    delay(3000)

    healthHistory(daily)
}
