/*
 * Display entry pairing a Compose color with title, rate and value text.
 */
package com.dallefen.cvdesign

import androidx.compose.ui.graphics.Color

data class GlanceItemData(
    val color:Color,
    val title:String,
    val rate:String,
    val value:String
)
