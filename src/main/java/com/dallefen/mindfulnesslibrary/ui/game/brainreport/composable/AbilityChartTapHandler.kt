/*
 * Maps a tap position to the selected real chart point by checking its straight-line distance from
 * each point.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.sqrt

/**
 * The position at index i in currentPoints belongs to chartData[i], so chartData must be at least
 * as long as currentPoints.
 */
internal class AbilityChartTapHandler(
    private val currentPoints: List<Offset>,
    private val chartData: List<ChartPointData>,
    private val tapTouchRadiusPx: Float,
    private val selectedIndex: MutableState<Int>,
) : (Offset) -> Unit {

    /**
     * Every real point within the radius overwrites selectedIndex, so when touch circles overlap
     * the highest index wins. For example, with a radius of 24, a tap at (103,104) selects a point
     * at (100,100), which is 5 away. A tap that misses every point leaves the selection unchanged.
     */
    override fun invoke(tap: Offset) {
        currentPoints.forEachIndexed { index: Int, point: Offset ->
            if (chartData[index].isReal) {
                val dx: Float = tap.x - point.x
                val dy: Float = tap.y - point.y
                val dist: Float = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                if (dist <= tapTouchRadiusPx) {
                    selectedIndex.value = index
                }
            }
        }
    }
}
