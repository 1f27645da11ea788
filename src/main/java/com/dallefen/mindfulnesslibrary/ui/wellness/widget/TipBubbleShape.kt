/*
 * Builds a rounded-rectangle outline with a triangular arrow pointing down from its bottom edge,
 * for use as a Compose Shape. On each call it converts the dp parameters to pixels with the given
 * density and clamps the arrow's horizontal center so the arrow stays clear of the bottom corners.
 * It then traces one clockwise path that starts after the top-left corner. The rectangle fills the
 * top (height − arrowHeight) pixels, and the arrow tip touches the bottom edge.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * arrowCenter is measured in pixels from the left edge, not in dp; the default 0 is always clamped
 * up to the leftmost allowed position.
 */
class TipBubbleShape(
    private val arrowHeight: Dp = 8.dp, // 箭头高度
    private val arrowWidth: Dp = 16.dp,  // 箭头宽度
    private val cornerRadius: Dp = 8.dp, // 圆角半径
    private val arrowCenter: Float = 0f // 箭头相对于Box的位置
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val arrowHeightPx = with(density) { arrowHeight.toPx() }
        val arrowWidthPx = with(density) { arrowWidth.toPx() }
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        // Example at density 1 with the defaults and width 200: half the arrow width is 8, so the
        // center is clamped to [16, 184]. A value of 0 becomes 16 and 300 becomes 184. If the
        // width is below arrowWidth + 2·cornerRadius, the minimum exceeds the maximum and coerceIn
        // throws IllegalArgumentException.
        val halfArrowWidthPx = arrowWidthPx / 2

        // 调整箭头中心位置，确保不超出边界
        val adjustedArrowCenter = arrowCenter.coerceIn(
            minimumValue = halfArrowWidthPx + cornerRadiusPx,
            maximumValue = size.width - halfArrowWidthPx - cornerRadiusPx
        )

        val trianglePath = Path().apply {
            // 从左上角开始
            moveTo(x = cornerRadiusPx, y = 0f)
            // 顶部线和右上圆角
            lineTo(x = size.width - cornerRadiusPx, y = 0f)
            // This quarter arc of the 2r square in the top-right corner sweeps from −90° to 0°,
            // ending on the right edge at y = r.
            arcTo(
                rect = Rect(
                    offset = Offset(x = size.width - 2 * cornerRadiusPx, y = 0f),
                    size = Size(width = 2 * cornerRadiusPx, height = 2 * cornerRadiusPx)
                ),
                startAngleDegrees = -90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 右侧线和右下圆角
            lineTo(x = size.width, y = size.height - arrowHeightPx - cornerRadiusPx )
            // The bottom corners sit above the arrow band, so this arc ends at (width − r, height
            // − arrowHeight).
            arcTo(
                rect = Rect(
                    offset = Offset(
                        x = size.width - 2 * cornerRadiusPx,
                        y = size.height - arrowHeightPx - 2 * cornerRadiusPx
                    ),
                    size = Size(width = 2 * cornerRadiusPx, height = 2 * cornerRadiusPx)
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 箭头
            lineTo(x = adjustedArrowCenter + halfArrowWidthPx, y = size.height - arrowHeightPx)
            // The tip lies on the bottom edge of the shape's bounds; the two base points are half
            // an arrow width either side of it.
            lineTo(x = adjustedArrowCenter, y = size.height)
            lineTo(x = adjustedArrowCenter - halfArrowWidthPx, y = size.height - arrowHeightPx)
            // 底部线和左下圆角
            lineTo(x = cornerRadiusPx, y = size.height - arrowHeightPx)
            arcTo(
                rect = Rect(
                    offset = Offset(x = 0f, y = size.height - arrowHeightPx - 2 * cornerRadiusPx),
                    size = Size(width = 2 * cornerRadiusPx, height = 2 * cornerRadiusPx)
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 左侧线和左上圆角
            lineTo(x = 0f, y = cornerRadiusPx)
            arcTo(
                rect = Rect(offset = Offset(x = 0f, y = 0f), size = Size(2 * cornerRadiusPx, 2 * cornerRadiusPx)),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Closing joins the end of the top-left arc back to the starting point at (r, 0).
            close()
        }

        // A generic path outline is needed because the arrow makes the shape neither a plain nor a
        // rounded rectangle.
        return Outline.Generic(path = trianglePath)
    }
}
