/*
 * Shapes a rounded speech bubble with a triangular arrow rising from its top edge. createOutline
 * turns the dp sizes into pixels with the given density, then traces one closed clockwise path
 * from the arrow through four quarter-circle corners and returns it as a generic outline. The body
 * starts at arrowHeight rather than zero, so the arrow fits inside the given size.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// ── Custom Shape: BubbleShape ─────────────────────────────────────
class BubbleShape(
    private val cornerRadius: Dp = 16.dp,
    private val arrowWidth: Dp = 16.dp,
    private val arrowHeight: Dp = 10.dp,
    private val arrowOffset: Float = 0.5f, // 0f=left, 1f=right
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val cr = with(density) { cornerRadius.toPx() }
        val aw = with(density) { arrowWidth.toPx() }
        val ah = with(density) { arrowHeight.toPx() }
        val path = Path()
        val w = size.width
        val h = size.height
        // arrowOffset is a fraction of the width: at 0.5 on a 200px width the tip sits at x=100,
        // and a 16dp arrow at density 2 (32px) spans x=84 to 116.
        val arrowCenterX = w * arrowOffset

        // Start at the left base of the arrow
        path.moveTo(arrowCenterX - aw / 2, ah)
        // Arrow point
        path.lineTo(arrowCenterX, 0f)
        path.lineTo(arrowCenterX + aw / 2, ah)
        // Rest of top
        path.lineTo(w - cr, ah)
        path.arcTo(Rect(w - cr * 2, ah, w, ah + cr * 2), -90f, 90f, false)
        // Right
        path.lineTo(w, h - cr)
        path.arcTo(Rect(w - cr * 2, h - cr * 2, w, h), 0f, 90f, false)
        // Bottom
        path.lineTo(cr, h)
        path.arcTo(Rect(0f, h - cr * 2, cr * 2, h), 90f, 90f, false)
        // Left
        path.lineTo(0f, cr + ah)
        path.arcTo(Rect(0f, ah, cr * 2, ah + cr * 2), 180f, 90f, false)
        // Closing draws the top-left edge from the last arc's end at (cr, ah) back to the arrow's
        // left base, which no explicit lineTo covers.
        path.close()
        return Outline.Generic(path)
    }
}
