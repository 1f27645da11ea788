package com.dallefen.cvdesign

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.kizitonwose.calendar.core.CalendarDay
import java.time.LocalDate

class CVCalendarV2DaySelectionHandler(
    private val selections: SnapshotStateList<LocalDate>,
    private val day: CalendarDay,
) : (CalendarDay) -> Unit
{
    override fun invoke(clicked: CalendarDay) {
        // Replace the selection with the whole week of the day unless the clicked date is already selected
        if (!selections.contains(clicked.date)) {
            // Clearing first means no earlier dates stay mixed in with the new week.
            selections.clear()
            selections.addAll(day.date.getWeekDays())
        }
    }
}
