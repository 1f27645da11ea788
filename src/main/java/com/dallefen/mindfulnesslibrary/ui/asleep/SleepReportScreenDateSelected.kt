/*
 * Handles a date pick. It first records the chosen LocalDate in currentDay, then passes the
 * accompanying date string to getReportAction to request that day's report.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState

import java.time.LocalDate

internal class SleepReportScreenDateSelected(
                private val getReportAction: (String) -> Unit,
                private val currentDay: MutableState<LocalDate>,
            ) : (LocalDate, String) -> Unit {
                override fun invoke(date: LocalDate, dateObj: String) {
                    currentDay.value = date
                    getReportAction(dateObj)
                }
            }
