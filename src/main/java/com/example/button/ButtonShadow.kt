package com.example.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Equal only when both color and radius match, per data class.
 */
data class ButtonShadow(
    val color: Color,
    val radius: Dp,
)
