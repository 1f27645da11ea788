package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * Records the icon's bounds in window coordinates whenever its layout changes.
 */
internal class QuestionItemBoundsListener(private val iconBounds: MutableState<Rect?>) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Each layout change overwrites the previous rect, so the popup always anchors to the
        // latest window position.
        iconBounds.value = coordinates.boundsInWindow()
    }
}
