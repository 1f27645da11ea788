/*
 * Feeds two shared state holders into BarExerciseChart, reading the daily history and expand
 * triple on each recomposition and handing back a setter that writes the chart's selection into
 * that same expand state.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpOffset
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.StepsData
import kotlin.Triple

internal class SleepReportBarChartContent(
    private val exeExpandDelegate: MutableState<Triple<Boolean, DpOffset, StepsData>>,
    private val dataDelegate: MutableState<DailyHistory>
) {
    @Composable
    operator fun invoke() {
        val data: DailyHistory by dataDelegate
        val exeExpand: Triple<Boolean, DpOffset, StepsData> by exeExpandDelegate
        // The setter is remembered per delegate, so recompositions reuse one instance until the
        // state object changes.
        BarExerciseChart(
            data,
            exeExpand,
            remember(exeExpandDelegate) { SleepReportExeExpandSetter(exeExpandDelegate) }
        )
    }
}
