/*
 * Holds border settings for each side plus one shared corner radius; every side defaults to a
 * zero-width transparent border.
 */
package com.dallefen.cvdesign.designsystem.modifier

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BorderEx(
    val top: BorderSide = BorderSide(),
    val bottom: BorderSide = BorderSide(),
    val left: BorderSide = BorderSide(),
    val right: BorderSide = BorderSide(),
    val cornerRadius: Dp = 0.dp
)
