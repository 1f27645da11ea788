/*
 * Defines how hub journey items are built and draws a branded header backdrop. A strategy has a
 * key and turns a navigator, scaffold state, optional widget and group code into a composable
 * lambda. createStrategyMap wraps one strategy in a map so callers can find it by that key. The
 * header fills its box with the solid brand colour and paints a secondary-colour half-ellipse over
 * it on a canvas.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

interface JourneyItemStrategy {

    val key: String

    /**
     * Returns a lambda instead of emitting UI, so the caller decides when and where the item is
     * composed; widget may be null.
     */
    fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String,
    ): @Composable () -> Unit
}

/**
 * The result always holds exactly one entry, keyed by the strategy's own key.
 */
fun <T : JourneyItemStrategy> createStrategyMap(t: T): Map<String, JourneyItemStrategy> {
    val map = mutableMapOf<String, JourneyItemStrategy>()
    map[t.key] = t
    return map
}

@Composable
fun FullScreenHalfCircle() {
    val color = CommonTheme.color.foregroundColorFgBrandSecondary
    Box(
        modifier = Modifier
            .fillMaxSize()
            .height(180.dp)
            .background(CommonTheme.color.backgroundColorBgBrandSolid),
        contentAlignment = Alignment.BottomEnd
    ) {
        Canvas(modifier = Modifier
            .fillMaxSize()
            .offset(
                x = 0.dp,
                y = 0.dp
            )) {
            // The arc's bounds start 150px left of the canvas and are 300px wider, so the curve
            // overhangs by 150px on each side. Its top sits 30dp down and its height is 300dp, so
            // the dome peaks at 30dp and its flat edge lies at 180dp. useCenter closes the shape
            // into a filled half-ellipse.
            val canvasWidth = size.width
            val canvasHeight = size.height

            // Half-circle configuration:
            // - `startAngle = 180f` starts at the left.
            // - `sweepAngle = 180f` covers half the circle.

            drawArc(
                color = color,
                startAngle = 180f,
                sweepAngle = 180f,
                useCenter = true,
                topLeft = Offset(-150f, 60.dp.toPx() / 2),
                size = Size(canvasWidth + 300f, 300.dp.toPx())
            )
        }
    }
}
