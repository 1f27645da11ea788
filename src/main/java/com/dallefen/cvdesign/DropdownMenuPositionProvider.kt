/*
 * Positions a dropdown so that its bottom edge sits at the anchor's bottom plus contentOffset,
 * horizontally centered on the anchor's left edge, and reports the resulting rectangle to
 * onPositionCalculated.
 */
package com.dallefen.cvdesign

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

internal data class DropdownMenuPositionProvider(
    val arrow: CVTooltips.Arrow,
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> }
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val verticalMargin = with(density) { 48.dp.roundToPx() }
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        var x = anchorBounds.left + contentOffsetX - popupContentSize.width / 2

        var y = anchorBounds.bottom + contentOffsetY
        // The bottom edge is never placed closer than verticalMargin pixels to the window top.
        // Subtracting the height then moves the popup up so it ends there: for bottom 500, offset
        // y -20 and height 200, y becomes 480 and then 280, so the popup spans 280 to 480.
        if (y < verticalMargin) {
            y = verticalMargin
        }
        y -= popupContentSize.height

        onPositionCalculated(
            anchorBounds,
            IntRect(
                offset = IntOffset(x, y),
                size = IntSize(
                    width = popupContentSize.width,
                    height = popupContentSize.height
                )
            )
        )

        return IntOffset(x, y)
    }
}
