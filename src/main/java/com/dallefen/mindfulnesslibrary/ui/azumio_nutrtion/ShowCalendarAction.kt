/*
 * Hands the day held in currentDayDelegate to the calendar state's changeBoxState; the value is
 * read at each invocation, not at construction.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import java.time.LocalDate

class ShowCalendarAction(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>,
    private val currentDayDelegate: MutableState<LocalDate>
) : () -> Unit {
    override fun invoke() {
        val currentDay = currentDayDelegate.value
        calendarBottomColumState.changeBoxState(currentDay)
    }
}
