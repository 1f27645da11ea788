/*
 * Wraps the calendar bottom column state's closeBoxState call as a no-argument function for
 * callers that expect a plain lambda.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import java.time.LocalDate

class CloseCalendarAction(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>
) : () -> Unit {
    override fun invoke() {
        calendarBottomColumState.closeBoxState()
    }
}
