/*
 * Wraps a callback taking a pair of dates and forwards each pair to it unchanged.
 */
package com.dallefen.cvdesign

import java.time.LocalDate

class CVCalendarV2DateRangeListener(
    private val didSelectedDate: (Pair<LocalDate, LocalDate>) -> Unit
) : (Pair<LocalDate, LocalDate>) -> Unit
{
    override fun invoke(it: Pair<LocalDate, LocalDate>) {
        didSelectedDate(it)
    }
}
