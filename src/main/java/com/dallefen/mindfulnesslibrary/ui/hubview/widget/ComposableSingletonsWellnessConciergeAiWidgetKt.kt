package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.skydoves.landscapist.glide.GlideImageState

/**
 * Loading and failure use the same placeholder, so a failed image looks the same as one still
 * loading.
 */
internal object ComposableSingletonsWellnessConciergeAiWidgetKt {
    // Shown while the concierge banner image is loading
    internal val loadingPlaceholder: @Composable BoxScope.(GlideImageState.Loading) -> Unit = {
        ConciergeBannerImagePlaceholder()
    }

    // Shown when the concierge banner image fails to load
    internal val failurePlaceholder: @Composable BoxScope.(GlideImageState.Failure) -> Unit = {
        ConciergeBannerImagePlaceholder()
    }
}
