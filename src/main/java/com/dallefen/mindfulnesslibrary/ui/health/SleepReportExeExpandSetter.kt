package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpOffset
import com.dallefen.mindfulnesslibrary.network.entity.StepsData
import kotlin.Triple

// Writes the chart's expand state (shown flag, popup offset, selected entry) back into the screen state
internal class SleepReportExeExpandSetter(
    private val exeExpandDelegate: MutableState<Triple<Boolean, DpOffset, StepsData>>
) : (Triple<Boolean, DpOffset, StepsData>) -> Unit {
    override fun invoke(it: Triple<Boolean, DpOffset, StepsData>) {
        // Assigns the whole triple in one write, so readers never see a new offset with an old
        // entry.
        exeExpandDelegate.value = it
    }
}
