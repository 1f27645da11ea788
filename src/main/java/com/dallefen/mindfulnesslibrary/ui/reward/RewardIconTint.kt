/*
 * Builds Glide options that tint a loaded icon bitmap with the theme's white foreground color.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

@Composable
fun rewardIconTint(): RequestOptions {
    // This is composable because CommonTheme's color is read in composition; toArgb gives the int
    // color the transformation expects.
    return RequestOptions.bitmapTransform(
        ColorFilterTransformation(
            CommonTheme.color.foregroundColorFgWhite.toArgb()
        )
    )
}
