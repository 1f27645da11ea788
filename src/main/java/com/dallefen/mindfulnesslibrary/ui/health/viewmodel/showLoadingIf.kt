/*
 * Sets the sync UI state to Loading only when asked; false leaves it unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

public fun HealthTrackViewModel.showLoadingIf(showLoading: Boolean){
    if (showLoading) {
        uiSyncState.value = UiState.Loading
    }
}
