/*
 * Builds a hexagon outline sized to its bounds, matching the Path-receiver signature Compose shape
 * builders take; layout direction is ignored because the shape mirrors onto itself.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

internal object HexagonPathBuilder : Function3<Path, Size, LayoutDirection, Unit> {
    // Traces a pointy-top hexagon that fills the given size
    override fun invoke(path: Path, size: Size, direction: LayoutDirection) {
        val width = size.width
        val height = size.height

        path.apply {
            // Goes clockwise from the top point; for a 100x200 size the vertices are (50,0),
            // (100,50), (100,150), (50,200), (0,150), (0,50).
            moveTo(width / 2f, 0f)
            lineTo(width, height * 0.25f)
            lineTo(width, height * 0.75f)
            lineTo(width / 2f, height)
            lineTo(0f, height * 0.75f)
            lineTo(0f, height * 0.25f)
            close()
        }
    }
}
