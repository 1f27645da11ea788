/*
 * Sets the sync UI state to loading only when showLoading is true, and otherwise leaves it
 * unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

private fun HealthTrackViewModel.ShowLoadingIfNeeded(showLoading: Boolean) {
    if (showLoading) uiSyncState.value = UiState.Loading else Unit
}
