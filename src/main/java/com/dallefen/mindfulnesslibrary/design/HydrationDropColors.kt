/*
 * Bundles the colors for drawing a drop figure; every color has a default, so callers override
 * only the ones they need.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.ui.graphics.Color

data class HydrationDropColors(
    val drop: Color = Color(0xFFE0F2FE),
    val water: Color = Color(0xFF7CD4FD),
    val face: Color = Color(0xFF344054),
    val mouthShadow: Color = Color(0xFF4A6C87),
    val eye: Color = Color.White
)
