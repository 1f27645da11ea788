/*
 * Gives any modifier chain a rounded card with the primary background and theme-sized inner
 * padding.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun Modifier.widgetWhiteCard():Modifier {
    // Clipping before background keeps the fill inside the rounded corners, and padding last
    // insets the content while the fill still covers the padded area.
    return this
        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
        .background(CommonTheme.color.backgroundColorBgPrimary)
        .padding(
            horizontal = CommonTheme.spacing.spacingSpacingXl,
            vertical = CommonTheme.spacing.spacingSpacing2Xl
        )
}
