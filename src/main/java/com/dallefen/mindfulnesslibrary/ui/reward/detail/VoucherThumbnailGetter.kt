/*
 * Returns the bean's thumbnail field each time it is invoked, typed as Any? without any
 * conversion.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean

class VoucherThumbnailGetter(
    private val data: RewardVoucherDetailBean
) : () -> Any? {
    override fun invoke(): Any? {
        return data.thumbnail
    }
}
