/*
 * Bridges two Compose state holders to BarChart: invoke reads the current daily history and expand
 * triple, and passes a callback that writes the chart's new triple back into the shared expand
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpOffset
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.StepsData

class SleepReportBarChartContent(
    private val stepExpand: MutableState<Triple<Boolean, DpOffset, StepsData>>,
    private val data: MutableState<DailyHistory>,
) {

    @Composable
    fun invoke() {
        // Reading both .value properties here subscribes this composable, so a write to either
        // state recomposes the chart.
        val history = data.value
        val triple = stepExpand.value
        // Callback is remembered per state holder so the chart gets a stable instance
        val onStepExpand = remember(stepExpand) {
            { expand: Triple<Boolean, DpOffset, StepsData> -> stepExpand.value = expand }
        }
        BarChart(
            history,
            triple,
            onStepExpand
        )
    }

}
