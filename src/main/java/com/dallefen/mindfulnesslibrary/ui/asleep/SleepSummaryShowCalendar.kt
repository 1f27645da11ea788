/*
 * Click handler that opens the calendar by setting the shared flag to true; this handler never
 * sets it back to false.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SleepSummaryShowCalendar(
    private val showCalendarDelegate: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    /** Shows the calendar. */
    override fun invoke() {
        showCalendarDelegate.value = true
    }
}
