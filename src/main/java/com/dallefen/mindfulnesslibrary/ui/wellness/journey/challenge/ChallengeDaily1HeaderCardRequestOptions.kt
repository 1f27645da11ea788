/*
 * Builds Glide request options that tint each loaded bitmap with the theme's primary brand
 * foreground color.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

object ChallengeDaily1HeaderCardRequestOptions {
    @Composable
    operator fun invoke(): RequestOptions =
        RequestOptions.bitmapTransform(ColorFilterTransformation(CommonTheme.color.foregroundColorFgBrandPrimary.toArgb()))
}
