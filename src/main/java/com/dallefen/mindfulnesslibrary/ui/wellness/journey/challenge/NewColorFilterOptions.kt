/*
 * Builds Glide request options whose bitmap transform tints images with the theme's brand primary
 * foreground color as an ARGB int; it reads the theme, so it is composable.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

@Composable
private fun NewColorFilterOptions(): RequestOptions =
    RequestOptions.bitmapTransform(ColorFilterTransformation(CommonTheme.color.foregroundColorFgBrandPrimary.toArgb()))
