/*
 * Supplies a new Compose int state seeded with today's weekday as a zero-based index.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import java.time.LocalDate

// Functional class for checkDateIndex state initialization
object CheckDateIndexInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting 1 gives 0..6; a
        // Wednesday yields 2.
        return mutableIntStateOf((LocalDate.now().dayOfWeek.value - 1))
    }
}
