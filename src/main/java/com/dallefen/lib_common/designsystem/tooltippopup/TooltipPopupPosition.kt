package com.dallefen.lib_common.designsystem.tooltippopup

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Where the bubble sits: above the requester (BottomCenter) or below it (TopCenter).
 */
enum class TooltipAlignment {
    TopCenter,
    BottomCenter,
}

/**
 * Position of a tooltip bubble: [offset] moves the popup from its aligned place, and
 * [centerPositionX] is the requester's horizontal centre in window pixels, where the arrow points.
 */
data class TooltipPopupPosition(
    val offset: IntOffset = IntOffset(0, 0),
    val alignment: TooltipAlignment = TooltipAlignment.TopCenter,
    val centerPositionX: Float = 0f,
)

/**
 * Places the popup for a tooltip. Horizontally the popup is centred in the window and moved by
 * offset.x (calculateTooltipPopupPosition measures it from the window centre), kept
 * [horizontalPadding] px inside the window's sides. Vertically [alignment] is applied to the
 * anchor: TopCenter puts the popup's top at the anchor's top, BottomCenter its bottom at the
 * anchor's bottom, then offset.y moves it. Reports the arrow position in the bubble's own x, so the
 * arrow keeps pointing at [centerPositionX] when the popup is pushed back into the window.
 */
internal class TooltipAlignmentOffsetPositionProvider(
    private val alignment: Alignment,
    private val offset: IntOffset,
    private val centerPositionX: Float,
    private val horizontalPadding: Float,
    private val onArrowCenterPositionChanged: (Float) -> Unit,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val padding = horizontalPadding.toInt()
        val centredX = (windowSize.width - popupContentSize.width) / 2 + offset.x
        val maxX = (windowSize.width - popupContentSize.width - padding).coerceAtLeast(padding)
        val x = centredX.coerceIn(padding, maxX)
        val anchorPoint = alignment.align(IntSize.Zero, anchorBounds.size, layoutDirection)
        val popupPoint = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)
        val y = anchorBounds.top + anchorPoint.y - popupPoint.y + offset.y
        onArrowCenterPositionChanged(centerPositionX - x - horizontalPadding)
        return IntOffset(x, y)
    }
}
