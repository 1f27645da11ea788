/*
 * Supplies a new Compose string state holding today's month and year for the header, formatted as
 * an abbreviated month, a comma and the four-digit year.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Functional class for header month state initialization
object HeaderMonthInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        val today = LocalDate.now()
        // ofPattern uses the default locale, so the month abbreviation follows the device
        // language.
        val headerFormatter = DateTimeFormatter.ofPattern("MMM, yyyy")
        return mutableStateOf(today.format(headerFormatter))
    }
}
