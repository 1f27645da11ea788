/*
 * Checks only index 0 of the coach-mark map. It is true when that entry exists, its key equals
 * firstKey and its rect is non-null.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy

internal class RectReadyCheck(
    private val strategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    private val firstKey: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val strategy = strategyMap[0]
        return strategy != null && strategy.key == firstKey && strategy.rect != null
    }
}
