@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect

/**
 * Suspending helper that brings the widget identified by [widgetKey] into view. Does nothing if no
 * [BringIntoViewRequester] is registered for that key.
 */
internal suspend fun bringWidgetIntoView(
    requesters: SnapshotStateMap<String, BringIntoViewRequester>,
    widgetKey: String,
    screenHeightPx: Float
) {
    // No requester registered for the key means no scroll.
    val requester = requesters[widgetKey] ?: return

    // The requested area starts at the widget's top and spans 0.6 × screen height, e.g. 1200px on
    // a 2000px screen.
    val rect = Rect(
        left = 0f, top = 0f,
        right = 1f, // small non-zero bounds
        bottom = screenHeightPx * 0.6f
    )
    requester.bringIntoView(rect)
}
