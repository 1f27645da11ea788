/*
 * Wires tap detection for the chart: each tap inside the pointer input scope runs
 * AbilityChartTapHandler, which updates the shared selectedIndex.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The handler keeps the lists it receives here, so new point positions only take effect when this
 * detection is restarted. detectTapGestures suspends until its coroutine is cancelled.
 */
private suspend fun PointerInputScope.detectAbilityChartTaps(
    currentPoints: List<Offset>,
    chartData: List<ChartPointData>,
    tapTouchRadiusPx: Float,
    selectedIndex: MutableState<Int>,
) {
    detectTapGestures(
        onTap = AbilityChartTapHandler(
            currentPoints = currentPoints,
            chartData = chartData,
            tapTouchRadiusPx = tapTouchRadiusPx,
            selectedIndex = selectedIndex,
        ),
    )
}
