/*
 * Places a tooltip popup beside its anchor based on which arrow it shows. RIGHT and LEFT put it on
 * the opposite side of the anchor, vertically centered. TOP_CENTER puts it below, and every other
 * arrow puts it above. contentOffset then shifts the final spot, and the result is reported to
 * onPositionCalculated before being returned.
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

internal data class CVTooltipsArrowPositionProvider(
    val arrow: CVTooltips.Arrow,
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> }
) : PopupPositionProvider  {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // The fixed dp sizes are converted to pixels with the supplied density, so all the
        // arithmetic below is in integer pixels.
        val arrowSpacing = with(density) { 10.dp.roundToPx() }
        val arrowSize = with(density) { 8.dp.roundToPx() }
        val arrowMargin = with(density) { 3.dp.roundToPx() }
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        var x = anchorBounds.left
        if (arrow == CVTooltips.Arrow.RIGHT) {
            x = anchorBounds.left - popupContentSize.width - arrowMargin
        } else if (arrow == CVTooltips.Arrow.LEFT) {
            x = anchorBounds.right + arrowMargin
        } else if (arrow == CVTooltips.Arrow.TOP_CENTER || arrow == CVTooltips.Arrow.NONE) {
            x = anchorBounds.left + - popupContentSize.width / 2 + anchorBounds.width / 2
        } else {
            // Shift the popup so the arrow at this position points at the anchor's center
            val index = CVTooltips.Arrow.values().indexOf(arrow)
            // The arrow's enum index picks a horizontal slot. With density 3 and a popup width of
            // 300, diff = (300 - 60) / 3 = 80, so x = anchor center - 30 - 24 - 80 * (index - 1),
            // and at index 1 the slot term drops out.
            val diff = (popupContentSize.width - arrowSpacing*2) / 3
            x = anchorBounds.left + anchorBounds.width/2 - arrowSpacing - arrowSize - diff * (index-1)

        }

        var y = anchorBounds.bottom + contentOffsetY
        if (y < arrowMargin) {
            y = arrowMargin
        }

        if (arrow == CVTooltips.Arrow.LEFT || arrow == CVTooltips.Arrow.RIGHT) {
            // Side arrows center the popup vertically on the anchor.
            y = anchorBounds.top - popupContentSize.height / 2 + anchorBounds.height/2
        } else if (arrow == CVTooltips.Arrow.TOP_CENTER) {
            y = anchorBounds.bottom + arrowMargin
        } else {
            // For NONE and the indexed arrows, the popup's bottom edge sits arrowMargin above the
            // anchor's top.
            y = anchorBounds.top - arrowMargin - popupContentSize.height
        }
        x += contentOffsetX
        y += contentOffsetY


        // The reported rectangle uses the final, offset-adjusted position and the measured content
        // size.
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
