/*
 * Builds Glide request options that tint a loaded bitmap with the theme's primary brand foreground
 * color.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * This must run inside composition because it reads CommonTheme, and it builds a new
 * RequestOptions on each call.
 */
@Composable
internal fun earningsColorOptions(): RequestOptions = RequestOptions.bitmapTransform(
    ColorFilterTransformation(
        CommonTheme.color.foregroundColorFgBrandPrimary.toArgb()
    )
)
