/*
 * Passes each month Int it receives unchanged to changeMonth.
 */
package com.dallefen.cvdesign

class CVCalendarV2MonthChangeListener(
    private val changeMonth: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(month: Int) {
        changeMonth(month)
    }
}
