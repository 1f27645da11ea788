/*
 * Shows the loading indicator by setting its state to true before asking the view model to reload
 * the history; nothing here clears it.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel

internal class SleepReportRefreshAction(
    private val viewModel: HealthTrackViewModel,
    private val showLoadingDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showLoadingDelegate.value = true
        viewModel.refreshHistory()
    }
}
