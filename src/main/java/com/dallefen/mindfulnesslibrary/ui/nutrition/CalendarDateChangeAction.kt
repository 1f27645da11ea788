/*
 * Handles a date picked in the bottom calendar: it closes the calendar, stores the new day and its
 * weekday slot, moves the week pager if the date falls in another week, and then requests that
 * day's report as a yyyy-MM-dd string.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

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

internal class CalendarDateChangeAction(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>,
    private val scope: CoroutineScope,
    private val getReportAction: (String) -> Unit,
    private val currentDay: MutableState<LocalDate>,
    private val checkDateIndex: MutableIntState,
    private val pagerState: PagerState
) : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {
        calendarBottomColumState.closeBoxState()
        // lastDay must be read before currentDay is overwritten, or the week difference would be
        // measured from the new date to itself.
        val lastDay = currentDay.value
        val weeks = TimeUtils.weeksBetween(lastDay, it)
        currentDay.value = it
        // Monday maps to 0 and Sunday to 6, the same slot that refreshWeekHeader uses to index a
        // week.
        checkDateIndex.intValue = currentDay.value.dayOfWeek.value - 1
        if (abs(weeks) > 0L) {
            scope.launch {
                scrollPagerByWeeks(pagerState, weeks)
            }
        }
        getReportAction(
            currentDay.value.format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
            )
        )
    }
}
