/*
 * Holds one eye's geometry for a single frame: ellipse center and radii, pupil center and radii,
 * and cover points with their opacity.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.ui.geometry.Offset

internal data class HydrationEyeFrame(
    val center: Offset,
    val radiusX: Float,
    val radiusY: Float,
    val pupilCenter: Offset,
    val pupilRadiusX: Float,
    val pupilRadiusY: Float,
    val coverPoints: List<Offset>,
    val coverAlpha: Float
)
