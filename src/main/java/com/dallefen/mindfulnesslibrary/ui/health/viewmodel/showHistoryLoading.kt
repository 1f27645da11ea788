/*
 * Switches to the main dispatcher and sets the history UI state to Loading, whatever dispatcher
 * the caller runs on.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HealthTrackViewModel.showHistoryLoading(){
    withContext(Dispatchers.Main){
        uiHistoryState.value = UiState.Loading
    }
}
