/*
 * Builds Glide request options that tint a loaded bitmap with the theme's white-alt foreground
 * color through a color filter transformation.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

internal object EndedButtonIconOptions {
    /**
     * Callable only during composition, where the theme color is read, and each call makes new
     * options.
     */
    @Composable
    operator fun invoke(): RequestOptions {
        return RequestOptions.bitmapTransform(
            ColorFilterTransformation(
                CommonTheme.color.foregroundColorFgWhiteAlt.toArgb(),
            ),
        )
    }
}
