/*
 * Handles a day chosen from the calendar. It closes the calendar box and stores the new day and
 * its zero-based weekday index in shared Compose state. It then moves the week pager by the number
 * of weeks between the old and new day, and requests the report for that day as a yyyy-MM-dd
 * string.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.lib_common.util.TimeUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Functional class for day picked handling
class DayPickedHandler(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>,
    private val scope: CoroutineScope,
    private val getReportAction: (String) -> Unit,
    private val currentDayDelegate: MutableState<LocalDate>,
    private val checkDateIndexDelegate: MutableIntState,
    private val pagerState: PagerState
) : (LocalDate) -> Unit {
    
    override fun invoke(selectedDay: LocalDate) {
        calendarBottomColumState.closeBoxState()
        // The previous day must be read before the state is overwritten below, because the week
        // offset is measured from it.
        val currentDay = currentDayDelegate.value
        val weeksBetween = TimeUtils.weeksBetween(currentDay, selectedDay)
        
        currentDayDelegate.value = selectedDay
        val checkDateIndex = (currentDayDelegate.value.dayOfWeek.value - 1)
        checkDateIndexDelegate.intValue = checkDateIndex

        // The pager only moves when the two days fall a nonzero number of weeks apart.
        if (abs(weeksBetween) > 0L) {
            // scrollToPage suspends, so it runs in the coroutine scope. The week count is
            // subtracted from the current page: for example, page 100 with weeksBetween 2 scrolls
            // to 98.
            scope.launch {
                pagerState.scrollToPage(pagerState.currentPage - weeksBetween.toInt())
            }
        }

        val formattedDate = currentDayDelegate.value.format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        )
        getReportAction(formattedDate)
    }
}
