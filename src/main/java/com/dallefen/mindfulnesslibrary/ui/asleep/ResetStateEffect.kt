/*
 * Calls the sleep report view model's resetState when the owning DisposableEffect is disposed,
 * which happens on leaving composition or when the effect's keys change.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.DisposableEffectResult
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel

// Functional class for DisposableEffect lifecycle
class ResetStateEffect(
    private val viewModel: SleepReportViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.resetState()
    }
}
