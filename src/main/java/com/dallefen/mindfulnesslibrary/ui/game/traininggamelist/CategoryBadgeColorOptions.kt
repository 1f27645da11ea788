/*
 * Builds Glide request options that tint a loaded bitmap with the theme's tertiary foreground
 * color through a color filter; it reads CommonTheme, so it must be called during composition.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

internal object CategoryBadgeColorOptions {

    @Composable
    operator fun invoke(): RequestOptions {
        return RequestOptions.bitmapTransform(
            ColorFilterTransformation(CommonTheme.color.foregroundColorFgTertiary.toArgb())
        )
    }
}
