/*
 * Width and color of a single border edge, defaulting to zero width and transparent.
 */
package com.dallefen.cvdesign.designsystem.modifier

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BorderSide(
    val width: Dp = 0.dp,
    val color: Color = Color.Transparent
)
