/*
 * Handles a date pick by storing the LocalDate in shared state and then requesting the report with
 * the accompanying string.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import java.time.LocalDate

class DateSelectedAction(
    private val getReportAction: (String) -> Unit,
    private val currentDayDelegate: MutableState<LocalDate>
) : (LocalDate, String) -> Unit {
    override fun invoke(date: LocalDate, dateObj: String) {
        // Set first, so the state already holds the new day when getReportAction runs.
        currentDayDelegate.value = date
        getReportAction(dateObj)
    }
}
