/*
 * Closes the bottom calendar without changing the selected date and without requesting a report.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.cvdesign.designsystem.AghBottomColumState

import java.time.LocalDate

internal class CloseCalendarAction(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>
) : () -> Unit {
    override fun invoke() {
        calendarBottomColumState.closeBoxState()
    }
}
