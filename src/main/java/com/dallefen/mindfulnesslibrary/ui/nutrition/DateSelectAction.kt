/*
 * Stores the chosen date and requests its report, passing on the caller's preformatted date string
 * instead of formatting the date here.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import java.time.LocalDate

internal class DateSelectAction(
    private val getReportAction: (String) -> Unit,
    private val currentDay: MutableState<LocalDate>,
) : (LocalDate, String) -> Unit {
    override fun invoke(date: LocalDate, dateObj: String) {
        currentDay.value = date
        getReportAction(dateObj)
    }
}
