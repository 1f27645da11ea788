/*
 * On dispose this only resets the view model state; unlike SleepTrackDisposeResult it neither
 * stops RecordService nor sends an analytics event.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel

class SleepTrackResetDisposeResult(private val viewModel: SleepTrackViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.resetState()
    }
}
