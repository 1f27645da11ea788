/*
 * Click handler that moves the summary forward one month. It asks changeMonth for the new range
 * with an offset of 1, then recomputes both navigation flags from that range.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel
import java.time.LocalDate
import kotlin.jvm.internal.Lambda

internal class SleepSummaryNextMonth(
    private val changeMonth: (Int) -> Pair<LocalDate, LocalDate>,
    private val viewModel: SleepSummaryViewModel,
    private val previousStatusDelegate: MutableState<Boolean>,
    private val nextStatusDelegate: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    /** Moves forward one month and updates the previous/next states. */
    override fun invoke() {
        // The pair is destructured as start then end, and the order matters: start feeds
        // checkPrevious and end feeds checkNext.
        val (start, end) = changeMonth(1)
        previousStatusDelegate.value = viewModel.checkPrevious(start)
        nextStatusDelegate.value = viewModel.checkNext(end)
    }
}
