/*
 * Copies the voucher's code to the clipboard when invoked as a plain callback, using an empty
 * string when the code is null, then sets toastShow to true.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean

internal class RewardVoucherCopyAction(
    private val context: Context,
    private val data: RewardVoucherDetailBean,
    private val toastShow: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        copyToClipboard(context, data.code ?: "")
        toastShow.value = true
    }
}
