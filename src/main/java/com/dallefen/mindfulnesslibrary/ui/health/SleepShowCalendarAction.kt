/*
 * Opens the calendar by setting its state to true; this action never sets false.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState

internal class SleepShowCalendarAction(
    private val showCalendarDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showCalendarDelegate.value = true
    }
}
