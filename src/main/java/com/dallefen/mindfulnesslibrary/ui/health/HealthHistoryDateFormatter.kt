/*
 * Turns an ISO yyyy-MM-dd string into dd/MM/yyyy. Any input that fails to parse or format is
 * returned unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object HealthHistoryDateFormatter {
    private val inputFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    fun format(
        date: String,
        locale: Locale = Locale.getDefault()
    ): String =
        runCatching {
            LocalDate.parse(date, inputFormatter)
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy", locale))
        }.getOrDefault(date)
}
