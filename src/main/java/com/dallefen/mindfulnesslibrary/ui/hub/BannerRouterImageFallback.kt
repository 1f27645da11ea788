/*
 * Supplies a banner's image, falling back to its widget's image.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.network.entity.BannerConfig
import com.dallefen.mindfulnesslibrary.network.entity.Widget

internal class BannerRouterImageFallback(
    private val banner: BannerConfig,
    private val widget: Widget,
) : () -> String? {
    /**
     * A blank banner image counts as absent; the widget image may still be null.
     */
    override fun invoke(): String? =
        banner.image?.takeIf { it.isNotBlank() } ?: widget.image
}
