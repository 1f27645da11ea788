/*
 * Keeps each coach-mark strategy's rectangle and indicator side in step with its widget's latest
 * layout. It also scrolls the first coach mark's widget into view once, if that widget sticks out
 * of the screen. Calls do nothing while the show flag is false, and otherwise raise the start
 * flag.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy
import com.dallefen.mindfulnesslibrary.common.IndicatorLocation
import com.dallefen.mindfulnesslibrary.ui.hubview.data.RootRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles coach-mark placement: strategy updates with the widget's bounds and indicator location,
 * and bringing the first coach mark's widget into view once.
 */
internal class CoachMarkPlacer(
    private val screenHeightPx: Float,
    private val strategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val showCoachMarkState: MutableState<Boolean>,
    private val startShowCoachMarkState: MutableState<Boolean>,
    private val firstCoachMarkAlignedState: MutableState<Boolean>,
    private val firstCoachMarkKeyState: MutableState<String>,
    private val requesters: SnapshotStateMap<String, BringIntoViewRequester>
) : (String, Rect, IntSize) -> Unit {

    override fun invoke(widgetKey: String, bounds: Rect, size: IntSize) {
        if (!showCoachMarkState.value) return

        // A widget has been laid out, so coach marks may start showing
        startShowCoachMarkState.value = true

        val rootRect = RootRect(size, bounds.topLeft)
        // indicator goes above widgets whose center is in the lower half of the screen
        val target = bounds.top + size.height / 2.0f
        // Example: with screenHeightPx 2000, top 900 and height 400, the center is 1100, past
        // 1000, so TOP; a center of exactly 1000 gives BOTTOM.
        val location = if (target > screenHeightPx / 2) IndicatorLocation.TOP else IndicatorLocation.BOTTOM

        // Only the first strategy whose key matches is updated; a key with no strategy adds
        // nothing to the map.
        val existing = strategyMap.entries.firstOrNull { it.value.key == widgetKey }
        if (existing != null &&
            (existing.value.rect != rootRect || existing.value.location != location)
        ) {
            // Writing only on change leaves the map untouched when a widget is laid out again with
            // the same rect and side.
            strategyMap[existing.key] = existing.value.copy(
                rect = rootRect,
                location = location
            )
        }

        val currentFirstKey = firstCoachMarkKeyState.value
        val alreadyAligned = firstCoachMarkAlignedState.value
        if (!alreadyAligned && widgetKey == currentFirstKey) {
            val partiallyOut = bounds.top < 0.0f || bounds.bottom > screenHeightPx
            if (partiallyOut) {
                scope.launch { bringWidgetIntoView(requesters, widgetKey, screenHeightPx) }
            }
            // Set even when the widget already fits, so the first key is checked on one layout
            // only.
            firstCoachMarkAlignedState.value = true
        }
    }
}
