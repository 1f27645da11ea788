package com.dallefen.lib_common.designsystem.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * Blends [a] into [b] by the fraction [x]: 0 gives a, 1 gives b, 0.25 gives a + (b - a) / 4.
 */
fun getPercentageValue(x: Float, a: Float, b: Float): Float = a + (b - a) * x

/**
 * Blends the colour [a] into [b] by the fraction [x] (0 gives a, 1 gives b).
 */
fun getPercentageValue(x: Float, a: Color, b: Color): Color = lerp(a, b, x.coerceIn(0f, 1f))
