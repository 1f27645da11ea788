package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * Glide request options that tint the reward icon with the theme's white foreground color.
 */
internal object WellnessHeaderRewardBitmapOptions {

    /**
     * Composable because the tint is read from CommonTheme inside composition. A new
     * RequestOptions is built on every call.
     */
    @Composable
    operator fun invoke(): RequestOptions {
        val options = RequestOptions.bitmapTransform(
            ColorFilterTransformation(
                CommonTheme.color.foregroundColorFgWhiteAlt.toArgb()
            )
        )

        return options
    }
}
