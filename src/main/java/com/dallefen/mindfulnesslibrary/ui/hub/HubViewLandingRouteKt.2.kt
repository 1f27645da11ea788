package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy
import com.dallefen.mindfulnesslibrary.common.IndicatorLocation
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hubview.data.RootRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private fun buildCoachMarkStoreWidgetKey(widget: Widget?): String {
    return widget?.key.orEmpty()
}

private fun hubCoachMarkStoreKey(widgetKey: String): String = "HubCoachMarkShown_$widgetKey"

private fun isHubCoachMarkShown(widgetKey: String): Boolean {
    // An empty key counts as already shown, so a widget without a key never gets a coach mark.
    if (widgetKey.isEmpty()) return true
    return Global.store?.retrieveBoolean(hubCoachMarkStoreKey(widgetKey)) == true
}

/** Updates the coach mark rect and indicator location of the strategy matching [widgetKey]. */
private fun updateCoachMarkPosition(
    coachMarkStrategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    screenHeightPx: Float,
    coroutineScope: CoroutineScope,
    coachMarkReady: MutableState<Boolean>,
    coachMarkVisible: MutableState<Boolean>,
    coachMarkScrolled: MutableState<Boolean>,
    currentKey: MutableState<String>,
    widgetBringIntoViewRequester: SnapshotStateMap<String, BringIntoViewRequester>,
    widgetKey: String,
    rootRect: Rect,
    size: IntSize,
) {
    // Zero size means the widget is not laid out yet, so its bounds are not used.
    if (coachMarkReady.value && size.width > 0 && size.height > 0) {
        // With no strategy for this key, nothing changes and visibility is left as it was.
        val entry =
            coachMarkStrategyMap.entries.firstOrNull { it.value.key == widgetKey }
                ?: return
        coachMarkVisible.value = true
        val newRect = RootRect(size = size, position = rootRect.topLeft)
        // Center in root coordinates, e.g. top 900 + height 200 / 2 = 1000 against a 1600px screen
        // half of 800 gives TOP.
        val measuredCenterY = rootRect.top + size.height / 2f
        val newLocation =
            if (measuredCenterY > screenHeightPx / 2) IndicatorLocation.TOP
            else IndicatorLocation.BOTTOM
        // Write only on change, so repeated layout passes with the same bounds cause no snapshot
        // writes and no new recomposition.
        if (
            entry.value.rect != newRect ||
            entry.value.location != newLocation
        ) {
            coachMarkStrategyMap[entry.key] =
                entry.value.copy(
                    rect = newRect,
                    location = newLocation,
                )
        }

        // Scroll the current widget into view once if it is outside the screen
        if (!coachMarkScrolled.value && widgetKey == currentKey.value) {
            if (rootRect.top < 0 || rootRect.bottom > screenHeightPx) {
                coroutineScope.launch {
                    widgetBringIntoViewRequester[widgetKey]?.bringIntoView(
                        Rect(
                            left = 0f,
                            top = 0f,
                            right = 1f,
                            bottom = screenHeightPx * 0.6f,
                        )
                    )
                }
            }
            // Set even when the widget is already on screen, so the scroll is tried at most once
            // per current key.
            coachMarkScrolled.value = true
        }
        return
    }
}

private suspend fun waitForFirstCoachMarkReady(
    screenHeightPx: Float,
    bringIntoViewRequester: SnapshotStateMap<String, BringIntoViewRequester>,
    coachMarkStrategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    firstKey: String,
): Boolean {
    val half = Rect(
        left = 0f,
        top = 0f,
        right = 1f,
        bottom = screenHeightPx * 0.6f,
    )
    // Caps the whole wait, both the requester registering and the retries, at 5 s; a timeout
    // returns false.
    val requesterReady = withTimeoutOrNull(5000L) {
        snapshotFlow {  //设置监听条件(状态不变就不触发)
            bringIntoViewRequester[firstKey] != null
        }.first { it }
        for (i in 0 until 6) { // 6 * (500 + 100) ≈ 3600ms
            bringIntoViewRequester[firstKey]?.bringIntoView(half)
            val arrived = withTimeoutOrNull(500L) {
                snapshotFlow {
                    coachMarkStrategyMap.entries.any {
                        //updateCoachMarkPosition()里的触发事件就是entry.value.copy()
                        it.value.key == firstKey && it.value.rect != null
                    }
                }.first { it }
            } != null
            // A non-null rect means updateCoachMarkPosition has measured the widget after the
            // scroll.
            if (arrived) return@withTimeoutOrNull true
            delay(100)
        }
        false
    } ?: false

    return requesterReady
}
