package com.dallefen.cvdesign.kydesign

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Holds the padding, corner radius, text styles, icon tint and drawable that style one daily task
 * entry in Compose.
 */
data class DailyTaskType3StyleData(
    val paddingHorizontal: Dp,
    val paddingVertical: Dp,
    val radius: Dp,

    val titleTextStyle: androidx.compose.ui.text.TextStyle,
    val descriptionTextStyle: androidx.compose.ui.text.TextStyle,

    val iconColor: Color,
    @DrawableRes val icon: Int
)
