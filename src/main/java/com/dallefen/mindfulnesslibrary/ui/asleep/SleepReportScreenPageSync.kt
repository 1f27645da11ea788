/*
 * Keeps the header month and current day in step with the week pager. When invoked, it asks
 * TimeUtils for the week's dates at the negated current page and picks the entry at
 * checkDateIndex. It stores that entry's yearMonth in headerMonth and its date in currentDay, then
 * requests the report for that day.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.dallefen.cvdesign.DateObj
import com.dallefen.lib_common.util.TimeUtils

import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class SleepReportScreenPageSync(
                        private val pagerState: PagerState,
                        private val getReportAction: (String) -> Unit,
                        private val checkDateIndex: MutableIntState,
                        private val headerMonth: MutableState<String>,
                        private val currentDay: MutableState<LocalDate>,
                    ) {
                        suspend operator fun invoke() {
                            // The page is negated before the call, so page 0 passes 0 and page 2
                            // passes -2. The result must be an ArrayList of DateObj, or the cast
                            // throws.
                            val dateObjs = TimeUtils.getWeekDates(-pagerState.currentPage) as ArrayList<DateObj>
                            headerMonth.value = dateObjs[checkDateIndex.intValue].yearMonth
                            currentDay.value = dateObjs[checkDateIndex.intValue].date
                            // Reads currentDay just after setting it, and formats it as a
                            // zero-padded four-digit year, month and day joined by hyphens.
                            getReportAction(currentDay.value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                        }
                    }
