/*
 * Creates the initial weekday index for today, with Monday as 0 and Sunday as 6; each call reads
 * the clock again.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import java.time.LocalDate

internal object InitialCheckDateIndex : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(LocalDate.now().dayOfWeek.value - 1)
    }
}
