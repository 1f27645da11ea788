/*
 * Recomputes the selected day from the pager page and the chosen weekday index, stores it, then
 * requests that day's report as a yyyy-MM-dd string.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.TimeUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter

suspend fun refreshReportDate(
    pagerState: PagerState,
    getReportAction: (String) -> Unit,
    checkDateIndexDelegate: MutableIntState,
    currentDayDelegate: MutableState<LocalDate>
) {
    // The page is negated, so page 2 asks for offset -2; the stored index must fall within the
    // returned list.
    TimeUtils.getWeekDates(-pagerState.currentPage).let {
        currentDayDelegate.value = it[checkDateIndexDelegate.intValue].date
        val sdf = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        getReportAction.invoke(currentDayDelegate.value.format(sdf))
    }
}
