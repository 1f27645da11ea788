/*
 * Draws a tooltip's content and then lays one arrow bitmap over it, picked by the Arrow value and
 * placed against the edges of the draw area. It runs as a drawWithContent lambda after the arrow
 * modifier's 6dp padding, so size is the bubble's inner size and negative offsets land in that
 * padded band.
 */
package com.dallefen.cvdesign

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal class CVTooltipsArrowDrawer(
    private val arrow: CVTooltips.Arrow,
    private val rightArrow: ImageBitmap,
    private val leftArrow: ImageBitmap,
    private val topArrow: ImageBitmap,
    private val bottomArrow: ImageBitmap,
) : Function1<ContentDrawScope, Unit> {
    /**
     * Bottom x is (width - 20dp) / 3 * (index - 1) + 10dp: at density 1 and a 190px width, indexes
     * 1, 2 and 3 give x of 10, 66.7 and 123.3, with y 3dp above the bottom edge. An unmatched
     * arrow draws nothing extra.
     */
    override fun invoke(
        drawWithContent: ContentDrawScope
    ) = with(drawWithContent) {
        // Content is drawn first so the arrow is painted on top of the bubble.
        drawContent()
        if (arrow == CVTooltips.Arrow.RIGHT) {
            drawImage(
                image = rightArrow,
                topLeft = Offset(size.width, (size.height / 2) - 8.dp.toPx())
            )
        } else if (arrow == CVTooltips.Arrow.LEFT) {
            // Starts 6dp left of the draw area, inside the 6dp start padding added for LEFT.
            drawImage(
                image = leftArrow,
                topLeft = Offset(-6.dp.toPx(), (size.height / 2) - 8.dp.toPx())
            )
        } else if (arrow == CVTooltips.Arrow.TOP_CENTER) {
            drawImage(
                image = topArrow,
                topLeft = Offset((size.width / 2) - 8.dp.toPx(), -6.dp.toPx())
            )
        } else if (CVTooltips.Arrow.entries.indexOf(arrow) in 1..3) {
            // Bottom arrows are spaced along the width by their position in Arrow
            drawImage(
                image = bottomArrow,
                topLeft = Offset(
                    (size.width - 20.dp.toPx()) / 3 * (CVTooltips.Arrow.entries.indexOf(arrow) - 1) + 10.dp.toPx(),
                    size.height - 3.dp.toPx()
                )
            )
        }
    }
}
