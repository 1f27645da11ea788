package com.dallefen.cvdesign

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * content with a tooltip bubble over it while visible: the text (and supportingText under it) at
 * position from the content's top-left corner, with its arrow on the given side. A tap outside the
 * bubble or back calls onDismiss; the caller then sets visible to false.
 */
@Composable
fun CVTooltipsPosition(
    text: String,
    visible: Boolean,
    position: DpOffset,
    arrow: CVTooltips.Arrow = CVTooltips.Arrow.NONE,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
    supportingText: String? = null,
) {
    Box {
        content()
        if (visible) {
            val offset = with(LocalDensity.current) { IntOffset(position.x.roundToPx(), position.y.roundToPx()) }
            val bubble = CVTooltipsContent(
                arrow = arrow,
                rightArrow = ImageBitmap.imageResource(R.drawable.ic_tips_right),
                leftArrow = ImageBitmap.imageResource(R.drawable.ic_tips_left),
                topArrow = ImageBitmap.imageResource(R.drawable.ic_tips_top),
                bottomArrow = ImageBitmap.imageResource(R.drawable.ic_tips_bottom),
                text = text,
                supportingText = supportingText,
            )
            Popup(
                offset = offset,
                onDismissRequest = onDismiss,
                properties = PopupProperties(focusable = true),
            ) {
                Column { bubble(this) }
            }
        }
    }
}
