/*
 * Creates a new Compose int state holding today's weekday as an index: Monday is 0 and Sunday is
 * 6, since DayOfWeek values run from 1 to 7.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import java.time.LocalDate

private object InitialCheckDateIndex : () -> MutableIntState {

    override fun invoke(): MutableIntState = mutableIntStateOf(
        LocalDate.now().dayOfWeek.value - 1
    )
}
