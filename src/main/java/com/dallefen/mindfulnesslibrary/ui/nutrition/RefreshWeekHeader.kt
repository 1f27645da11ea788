/*
 * Brings the selected day into line with the week pager after a page change: it loads that page's
 * week, keeps the same weekday slot, updates the month header and the current day, and requests
 * the report.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.util.TimeUtils

import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal fun refreshWeekHeader(
    pagerState: PagerState,
    getReportAction: (String) -> Unit,
    checkDateIndex: MutableIntState,
    headerMonth: MutableState<String>,
    currentDay: MutableState<LocalDate>
) {
    // Pages map to negative week offsets, so page 0 gives offset 0 and page 3 gives -3.
    val pageOffset = -(pagerState.currentPage)
    val week = TimeUtils.getWeekDates(pageOffset)
    // checkDateIndex is used directly as a list index, so it must be a valid position in week.
    headerMonth.value = week[checkDateIndex.intValue].yearMonth
    currentDay.value = week[checkDateIndex.intValue].date
    getReportAction(
        currentDay.value.format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    )
}
