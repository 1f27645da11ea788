/*
 * Wraps a reward product so each invocation reads its current thumbnail, typed as Any?.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.network.entity.RewardProduct

private class ProductThumbnailSource(private val product: RewardProduct) : () -> Any? {
    override operator fun invoke(): Any? = product.thumbnail
}
