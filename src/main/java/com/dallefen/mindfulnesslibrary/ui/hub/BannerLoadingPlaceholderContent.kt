/*
 * Supplies what Glide draws while a primary or secondary hub banner is still loading.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.skydoves.landscapist.glide.GlideImageState

internal val bannerLoadingPlaceholderContent: @Composable BoxScope.(GlideImageState.Loading) -> Unit = {
    BannerImagePlaceholder()
}

/**
 * Uses the same placeholder as the primary slot, so both banners look alike while loading.
 */
internal val secondaryBannerLoadingPlaceholderContent: @Composable BoxScope.(GlideImageState.Loading) -> Unit = {
    BannerImagePlaceholder()
}
