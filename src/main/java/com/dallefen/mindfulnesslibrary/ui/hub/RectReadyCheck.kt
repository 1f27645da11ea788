package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy

internal class RectReadyCheck(
    private val strategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    private val firstKey: String,
) : () -> Boolean {
    /**
     * Ready only when slot 0 exists, holds firstKey and has a non-null rect.
     */
    override fun invoke(): Boolean {
        val first = strategyMap[0]
        return first != null && first.key == firstKey && first.rect != null
    }
}
