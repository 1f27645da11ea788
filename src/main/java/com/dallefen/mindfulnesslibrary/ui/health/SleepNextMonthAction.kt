/*
 * Moves the sleep view one month forward through the view model, then sets the previous and next
 * button states from the pair changeMonth returns: first for previous, second for next.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel

internal class SleepNextMonthAction(
    private val viewModel: HealthTrackViewModel,
    private val previousStatusDelegate: MutableState<Boolean>,
    private val nextStatusDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        val result = viewModel.changeMonth(1)
        previousStatusDelegate.value = viewModel.checkPrevious(result.first)
        nextStatusDelegate.value = viewModel.checkNext(result.second)
    }
}
