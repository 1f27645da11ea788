/*
 * Holds the colors, border, typography and optional shadow for drawing a button; borderWidth
 * defaults to 1 dp and shadow to null.
 */
package com.example.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ButtonColorsAndStyle(
    val borderColor: Color,
    val borderWidth: Dp = 1.dp,
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val typography: TextStyle,
    val shadow: ButtonShadow? = null,
)
