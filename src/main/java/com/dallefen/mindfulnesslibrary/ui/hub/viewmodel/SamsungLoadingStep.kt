/*
 * Sets the hub view model's UI state to Loading at the start of a Samsung sync, but only when
 * showLoading is true.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SamsungLoadingStep(
    private val showLoading: Boolean,
    private val viewModel: HubViewModel
) {
    internal suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        if (showLoading) {
            viewModel.uiState = UiState.Loading
        }
    }
}
