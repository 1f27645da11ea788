/*
 * Handles a date picked from the calendar. It closes the calendar box and stores the new day along
 * with its weekday index. It scrolls the pager when the pick lies in another week, then requests
 * that day's report as a "yyyy-MM-dd" string.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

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

private class NutritionDailyDateSelectedAction(
    private val calendarBottomColumState: AghBottomColumState<LocalDate>,
    private val scope: CoroutineScope,
    private val getReportAction: (String) -> Unit,
    private val currentDayState: MutableState<LocalDate>,
    private val checkDateIndexState: MutableIntState,
    private val pagerState: PagerState
) : (LocalDate) -> Unit {

    override fun invoke(it: LocalDate) {
        calendarBottomColumState.closeBoxState()
        // The week distance must be measured before currentDayState is overwritten on the next
        // line. Afterwards it would compare the new day with itself.
        val pageSize = TimeUtils.weeksBetween(
            currentDayState.value,
            it
        )
        currentDayState.value = it
        // Monday is index 0
        checkDateIndexState.intValue =
            currentDayState.value.dayOfWeek.value - 1
        // A pick in the same week gives 0, so no scroll coroutine is launched.
        if (abs(pageSize) > 0)
            scope.launch { scrollPagerByWeeks(pagerState, pageSize) }

        // The report key is built from the stored state, which now equals the picked date.
        val formatDate = currentDayState.value
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        getReportAction(formatDate)
    }
}
