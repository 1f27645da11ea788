package com.dallefen.lib_common.designsystem.tooltippopup

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlin.math.roundToInt

/**
 * Tooltip popup module
 * Adapt arrow position if out of the screen
 */
@Composable
fun TooltipPopup(
    modifier: Modifier = Modifier,
    requesterView: @Composable (Modifier) -> Unit,
    tooltipContent: @Composable () -> Unit
) {
    val isShowTooltip = remember { mutableStateOf(false) }
    val tooltipPosition = remember { mutableStateOf(TooltipPopupPosition()) }
    val view = LocalView.current
    val rootView = view.rootView

    if (isShowTooltip.value) {
        // Dismissing flips the shared flag, so the next tap on the requester opens it again; back
        // press does not dismiss.
        TooltipPopup(
            position = tooltipPosition.value,
            horizontalPadding = 0.dp,
            onDismissRequest = { isShowTooltip.value = !isShowTooltip.value },
            content = { tooltipContent() }
        )
    }

    /* Attach tooltip requester callback listener */
    val reqModifier = modifier
        .noRippleClickable(
            onClick = { isShowTooltip.value = !isShowTooltip.value }
        ).onGloballyPositioned {
            // Recomputed on every reposition, so the popup follows the requester when it scrolls
            // or resizes.
            tooltipPosition.value = calculateTooltipPopupPosition(rootView, it)
        }

    requesterView(reqModifier)
}


/**
 * Tooltip wrapper with custom position
 * @param position - The position of the tooltip
 * @param backgroundShape - The shape of the tooltip bubble
 * @param arrowHeight - The height of the arrow, default is 4.dp
 * @param horizontalPadding - The horizontal padding of the tooltip, default is 0.dp
 * @param onDismissRequest - The callback when the tooltip is dismissed
 * @param content - The content of the tooltip
 */
@Composable
fun TooltipPopup(
    position: TooltipPopupPosition,
    backgroundShape: Shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
    backgroundColor: Color = Color.White,
    arrowHeight: Dp = 4.dp,
    horizontalPadding: Dp = 0.dp,
    onDismissRequest: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Alignment of the popup
    var popupAlignment = Alignment.TopCenter
    val density = LocalDensity.current
    // The same padding is also applied in Dp around the bubble, so the provider and the layout use
    // matching values.
    val defaultHorizontalPadding = with(density) { horizontalPadding.toPx() }
    // Initialize the arrow with default position
    var arrowPositionX by remember { mutableStateOf(position.centerPositionX) }

    // Spacing between the bubble and its anchor, e.g. 4.dp at density 2.5 gives 10px, times 3 =
    // 30px.
    val heightOffset = with(LocalDensity.current) {
        arrowHeight.toPx()
    }.roundToInt() * 3

    var tooltipOffset = position.offset

    // TopCenter moves the popup down, BottomCenter moves it up; any other alignment keeps
    // position.offset unchanged.
    when (position.alignment) {
        TooltipAlignment.TopCenter -> {
            popupAlignment = Alignment.TopCenter
            tooltipOffset = tooltipOffset.copy(y = position.offset.y + heightOffset)
        }

        TooltipAlignment.BottomCenter -> {
            popupAlignment = Alignment.BottomCenter
            tooltipOffset = tooltipOffset.copy(y = position.offset.y - heightOffset)
        }

        else -> {}
    }

    // Define the popup position provider with the specified alignment and offset
    val popupPositionProvider =
        remember(popupAlignment, tooltipOffset) {
            // Rebuilt only when alignment or offset changes; the callback moves the arrow from
            // centerPositionX to wherever the provider reports.
            TooltipAlignmentOffsetPositionProvider(
                alignment = popupAlignment,
                offset = tooltipOffset,
                centerPositionX = position.centerPositionX,
                horizontalPadding = defaultHorizontalPadding,
                onArrowCenterPositionChanged = { arrowPositionX = it } // On changing the position of the arrow
            )
        }
    // Render the popup with the calculated properties using adaptive position provider
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(dismissOnBackPress = false)
    ) {
        BubbleLayout(
            alignment = position.alignment,
            modifier = Modifier
                .padding(
                    horizontal = horizontalPadding
                )
                .background(
                    backgroundColor,
                    backgroundShape
                ),
            arrowHeight = arrowHeight,
            arrowPositionX = arrowPositionX, // start drawing the arrow
            content = content
        )
    }
}

/**
 * Bubble layout for the tooltip
 * @param modifier - The modifier of the bubble
 * @param alignment - The alignment of the bubble
 * @param arrowHeight - The height of the arrow
 * @param arrowPositionX - The position of the arrow
 * @param content - The content of the bubble
 */
@Composable
fun BubbleLayout(
    modifier: Modifier = Modifier,
    alignment: TooltipAlignment = TooltipAlignment.TopCenter,
    arrowHeight: Dp,
    arrowPositionX: Float,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val arrowHeightPx = with(density) {
        arrowHeight.toPx()
    }
    // The implementation of how to draw the bubble layout
    val drawArrow: DrawScope.() -> Unit =
        remember(arrowPositionX, alignment, arrowHeightPx) {
            {
                // An arrow x of zero or less draws no arrow.
                if (arrowPositionX > 0) {
                    val path = Path()
                    // The triangle has a base of twice the arrow height and sits outside the
                    // bubble: above y = 0 for TopCenter, below size.height otherwise.
                    if (alignment == TooltipAlignment.TopCenter) {
                        /* the popup is above figure */
                        Offset(arrowPositionX, 0f).run {
                            path.moveTo(x, y)
                            path.lineTo(x - arrowHeightPx, y)
                            path.lineTo(x, y - arrowHeightPx)
                            path.lineTo(x + arrowHeightPx, y)
                            path.lineTo(x, y)
                        }
                    } else {
                        /* the popup is below figure*/
                        Offset(arrowPositionX, size.height).run {
                            path.moveTo(x, y)
                            path.lineTo(x + arrowHeightPx, y)
                            path.lineTo(x, y + arrowHeightPx)
                            path.lineTo(x - arrowHeightPx, y)
                            path.lineTo(x, y)
                        }
                    }
                    // The arrow is always white at 0.9 alpha, whatever backgroundColor is passed.
                    drawPath(
                        path = path,
                        color = Color.White,
                        alpha = 0.9f
                    )
                    path.close()
                }
            }
        }

    // drawBehind paints the arrow under the content and does not clip it to the box.
    Box(
        modifier = modifier.drawBehind(drawArrow),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Calculate the position of the tooltip
 * @param view - The view of the tooltip
 * @param coordinates - The coordinates of the tooltip
 * @return The position of the tooltip
 */
fun calculateTooltipPopupPosition(
    view: View,
    coordinates: LayoutCoordinates?
): TooltipPopupPosition {
    // Without coordinates a default position is returned.
    if (coordinates == null) {
        return TooltipPopupPosition()
    }
    val outRect = Rect()
    // Gives the window area left visible, as opposed to the full screen.
    view.getWindowVisibleDisplayFrame(outRect)

    val bounds = coordinates.boundsInWindow()
    val boundsTop = bounds.top
    val windowTop = outRect.top
    val windowBottom = outRect.bottom
    val windowBottomInPx = outRect.top

    val bottomRight = bounds.bottom
    // Horizontal centre of the requester in window pixels, e.g. left 100 and right 300 give 200.
    val middleTooltip = bounds.right - (bounds.right - bounds.left) / 2
    // Distance from the visible frame's centre, e.g. 200 − 540 = −340, so a popup centred by
    // default is shifted onto the requester.
    val widthOffset = middleTooltip - outRect.centerX()

    // Always BottomCenter, lifted by the requester's height so the bubble sits above it; the arrow
    // x is the requester's window centre.
    return TooltipPopupPosition(
        IntOffset(widthOffset.toInt(), -coordinates.size.height),
        TooltipAlignment.BottomCenter,
        middleTooltip
    )
}

/**
 * composed gives each call site its own remembered interaction source; a null indication removes
 * the ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    this.clickable(
        indication = null,
        interactionSource = interactionSource,
        onClick = { onClick() }
    )
}
