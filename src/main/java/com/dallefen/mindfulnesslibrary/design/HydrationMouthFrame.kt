/*
 * Stores outer and inner mouth points with an inner opacity, and builds each outline by passing
 * its points, offset and scale to cubicPath.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

internal data class HydrationMouthFrame(
    val points: List<Offset>,
    val innerPoints: List<Offset>,
    val innerAlpha: Float
) {
    fun path(offset: Offset, scale: Float): Path = cubicPath(points, offset, scale)

    fun innerPath(offset: Offset, scale: Float): Path = cubicPath(innerPoints, offset, scale)
}
