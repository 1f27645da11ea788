package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * Color filter applied to the tracking overlay image, tinted with the brand primary foreground color.
 */
class SleepTrackNetImageColorFilter : @Composable () -> RequestOptions {
    /**
     * Must be invoked during composition because CommonTheme.getColor() reads the current theme,
     * so the tint follows the active brand primary color.
     */
    @Composable
    override fun invoke(): RequestOptions =
        RequestOptions.bitmapTransform(
            ColorFilterTransformation(
                CommonTheme.color.foregroundColorFgBrandPrimary.toArgb(),
            ),
        )
}
