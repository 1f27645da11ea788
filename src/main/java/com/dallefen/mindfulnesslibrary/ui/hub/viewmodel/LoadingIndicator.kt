/*
 * Sets the view model's uiState to Loading only when showLoading is true; otherwise uiState is
 * left unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

private fun HubViewModel.showLoadingIfNeeded(showLoading: Boolean) {
    if (showLoading) uiState = UiState.Loading
}
