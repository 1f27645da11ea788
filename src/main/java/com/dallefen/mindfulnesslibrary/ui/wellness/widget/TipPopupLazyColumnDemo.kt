/*
 * Shows a twenty-row list in which one row carries an icon, and tapping that icon opens a tip
 * bubble above it. The demo keeps the icon's window bounds, updated on each layout, and a click
 * flag, and it composes TipPopup only when both are set. TipPopup converts the bounds into a pixel
 * offset that centers the bubble on the icon within the screen width, with the bubble's bottom a
 * margin above the icon's top. The bubble's height is known only after it is measured, so it is
 * first placed with an estimate and moves once the real height is reported.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

@Composable
fun TipPopupLazyColumnDemo() {

    var showPopup by remember { mutableStateOf(false) }
    // Null until the icon has been laid out once, and rewritten each time the icon is
    // repositioned.
    var iconBounds by remember { mutableStateOf<Rect?>(null) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyColumn {
            items(20) { index ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Item $index",
                        modifier = Modifier.weight(1f)
                    )

                    // Only row 5 gets the clickable icon, so it is the popup's only possible
                    // anchor.
                    if (index == 5) {
                        Icon(
                            painter = painterResource(id = R.drawable.close_24px),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clickable { showPopup = true }
                                .onGloballyPositioned {
                                    iconBounds = it.boundsInWindow()
                                }
                        )
                    }
                }
            }
        }

        // The popup needs both a click and a recorded layout, and the null check is what lets the
        // !! below hold.
        if (showPopup && iconBounds != null) {
            TipPopup(
                anchorBounds = iconBounds!!,
                text = "这是一个带尖角的提示框",
                onDismissRequest = { showPopup = false }
            )
        }
    }
}

@Composable
fun TipPopup(
    anchorBounds: Rect,
    text: String,
    onDismissRequest: () -> Unit,
    arrowHeight: Dp = 8.dp,
    arrowWidth: Dp = 16.dp,
    cornerRadius: Dp = 15.dp,
    popupWidth: Dp = 328.dp,
    verticalMargin: Dp = 8.dp
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val popupWidthPx = with(density) { popupWidth.toPx() }
    val marginPx = with(density) { verticalMargin.toPx() }
    val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }

    // Left edge that centers the popup on the anchor's middle. At density 2 on a 400dp screen,
    // popupWidthPx is 656 and the upper bound is 800 - 656 - 55 = 89. An anchor at left 700 with
    // width 80 gives rawX = 740 - 328 = 412, which is clamped to 89.
    val rawX = anchorBounds.left + anchorBounds.width / 2f - popupWidthPx / 2f
    // 限制在屏幕范围内
    val clampedX = (rawX).coerceIn(0f, (screenWidthPx - popupWidthPx - 55).coerceAtLeast(0f))
    val popupX = clampedX.toInt()

    // Anchor center measured from the clamped left edge, so it follows the icon even when clamping
    // shifts the bubble: 740 - 89 = 651 in the example above.
    val arrowCenterX = anchorBounds.left + anchorBounds.width / 2f - clampedX

    // 两次 Pass 实现测量高度
    var popupHeightPx by remember { mutableStateOf(0f) }
    // Zero means no size has been reported yet, so this first pass uses a 100dp estimate. The
    // onSizeChanged below then stores the real height, which triggers a recomposition that moves
    // the popup.
    val finalPopupHeight = if (popupHeightPx > 0) popupHeightPx else with(density) { 100.dp.toPx() }

    // Places the popup's bottom edge verticalMargin above the anchor's top: a top of 1000, a 16px
    // margin and a height of 150 give 834.
    val popupY = (anchorBounds.top - marginPx - finalPopupHeight).toInt()

    Popup(
        offset = IntOffset(popupX, popupY),
        onDismissRequest = onDismissRequest
    ) {
        Box(
            modifier = Modifier
                .onSizeChanged { size ->
                    popupHeightPx = size.height.toFloat()
                },
            contentAlignment = Alignment.TopStart
        ) {
            val bubbleShape = TipBubbleShape(
                arrowHeight = arrowHeight,
                arrowWidth = arrowWidth,
                cornerRadius = cornerRadius,
                arrowCenter = arrowCenterX
            )

            Surface(
                modifier = Modifier.width(popupWidth),
                shape = bubbleShape,
                color = Color.White,
                elevation = 4.dp,
            ) {
                // The bottom padding adds arrowHeight, so the measured height that sets popupY
                // includes it.
                Text(
                    text = text,
                    modifier = Modifier.padding(
                        16.dp,
                        16.dp,
                        16.dp,
                        16.dp + arrowHeight,
                    ),
                    style = CommonTheme.typography.textXsRegular
                )
            }
        }
    }
}
