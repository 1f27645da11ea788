/*
 * Supplies what Glide draws when a primary or secondary hub banner fails to load.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.skydoves.landscapist.glide.GlideImageState

/**
 * The Failure state is ignored, so every error shows the same placeholder.
 */
internal val bannerFailurePlaceholderContent: @Composable BoxScope.(GlideImageState.Failure) -> Unit = {
    BannerImagePlaceholder()
}

internal val secondaryBannerFailurePlaceholderContent: @Composable BoxScope.(GlideImageState.Failure) -> Unit = {
    BannerImagePlaceholder()
}
