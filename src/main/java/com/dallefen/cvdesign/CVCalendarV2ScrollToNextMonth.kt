/*
 * Animates the calendar to the month after the first visible month.
 */
package com.dallefen.cvdesign

import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.nextMonth

class CVCalendarV2ScrollToNextMonth(
    private val state: CalendarState
) {
    /**
     * Must run in a coroutine because it awaits animateScrollToMonth.
     */
    suspend fun scrollToNextMonth() {
        state.animateScrollToMonth(month = state.firstVisibleMonth.yearMonth.nextMonth)
    }
}
