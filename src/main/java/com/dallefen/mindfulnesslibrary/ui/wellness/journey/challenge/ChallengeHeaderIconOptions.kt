package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import jp.wasabeef.glide.transformations.ColorFilterTransformation

// Tints the header icon with the brand primary foreground color
private val challengeHeaderIconOptions: @Composable () -> RequestOptions = {
    RequestOptions.bitmapTransform(
        ColorFilterTransformation(CommonTheme.color.foregroundColorFgBrandPrimary.toArgb())
    )
}
