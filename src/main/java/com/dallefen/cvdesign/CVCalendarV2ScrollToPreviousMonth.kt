/*
 * Animates the calendar to the month before the first visible month.
 */
package com.dallefen.cvdesign

import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.previousMonth

class CVCalendarV2ScrollToPreviousMonth(
    private val state: CalendarState
) {
    /**
     * Must run in a coroutine because it awaits animateScrollToMonth.
     */
    suspend fun scrollToPreviousMonth() {
        state.animateScrollToMonth(month = state.firstVisibleMonth.yearMonth.previousMonth)
    }
}
