/*
 * Builds Glide request options that tint a loaded bitmap with the theme's primary brand foreground
 * color.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

object NutritionScreenTintOptions : @Composable () -> RequestOptions {
    /**
     * It is composable so that it can read CommonTheme.color during composition.
     */
    @Composable
    override fun invoke(): RequestOptions =
        RequestOptions.bitmapTransform(
            ColorFilterTransformation(CommonTheme.color.foregroundColorFgBrandPrimary.toArgb())
        )
}
