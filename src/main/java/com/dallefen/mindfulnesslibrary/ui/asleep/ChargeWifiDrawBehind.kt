/*
 * Paints a background in the given color and rounded shape during a draw-behind pass, sized from
 * the current DrawScope.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.dp

class ChargeWifiDrawBehind(
    private val shape: RoundedCornerShape,
    private val bg: Color,
) : (DrawScope) -> Unit {
    /**
     * The outline is built for the shortened rectangle, so its rounded bottom corners sit 38dp
     * above the real bottom; at density 2, a 200px-tall area gets 200 − 76 = 124px.
     */
    override fun invoke(drawBehind: DrawScope) {
        // Background covers the whole area except the bottom 38dp
        drawBehind.drawOutline(
            outline =
                shape.createOutline(
                    Size(
                        drawBehind.size.width,
                        drawBehind.size.height - with(drawBehind) { 38.dp.toPx() },
                    ),
                    drawBehind.layoutDirection,
                    drawBehind,
                ),
            color = bg,
        )
    }
}
