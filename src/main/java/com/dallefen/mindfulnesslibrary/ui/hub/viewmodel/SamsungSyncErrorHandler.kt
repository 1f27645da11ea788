/*
 * Turns an exception thrown during the Samsung sync into an Error UI state carrying that
 * throwable, but only when showLoading is true; otherwise the UI state stays as it was.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SamsungSyncErrorHandler(
    private val showLoading: Boolean,
    private val viewModel: HubViewModel
) {
    internal suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        e: Throwable
    ) {
        if (showLoading) {
            viewModel.uiState = UiState.Error(e)
        }
    }
}
