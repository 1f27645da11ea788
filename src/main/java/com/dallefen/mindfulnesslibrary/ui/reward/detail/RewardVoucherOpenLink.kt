/*
 * Opens the voucher's link in a browser through openBrowser, using a fixed fallback address when
 * the link is null.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.Context
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean

private class RewardVoucherOpenLink(
    private val ctx: Context,
    private val data: RewardVoucherDetailBean
) : () -> Unit {
    override fun invoke() {
        openBrowser(ctx, data.link?: "http://www.example.com")
    }
}
