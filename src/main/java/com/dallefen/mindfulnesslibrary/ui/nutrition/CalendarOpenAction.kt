/*
 * Opens the bottom calendar through changeBoxState and passes it the currently selected day.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.cvdesign.designsystem.AghBottomColumState

import java.time.LocalDate

internal class CalendarOpenAction(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>,
    private val currentDay: MutableState<LocalDate>
) : () -> Unit {
    override fun invoke() {
        calendarBottomColumState.changeBoxState(currentDay.value)
    }
}
