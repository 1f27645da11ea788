package com.dallefen.lib_common.util

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Background with a linear gradient from [startColor] (top start) to [endColor] (bottom end).
 */
fun cvGeneralLinearGradientModifier(startColor: Color, endColor: Color): Modifier =
    Modifier.background(Brush.linearGradient(listOf(startColor, endColor)))
