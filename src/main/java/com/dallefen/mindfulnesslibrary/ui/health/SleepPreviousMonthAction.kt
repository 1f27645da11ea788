/*
 * Steps the sleep view back one month with changeMonth(-1); the first value of the returned pair
 * decides the previous state and the second decides the next state.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel

internal class SleepPreviousMonthAction(
    private val viewModel: HealthTrackViewModel,
    private val previousStatusDelegate: MutableState<Boolean>,
    private val nextStatusDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        val result = viewModel.changeMonth(-1)
        previousStatusDelegate.value = viewModel.checkPrevious(result.first)
        nextStatusDelegate.value = viewModel.checkNext(result.second)
    }
}
