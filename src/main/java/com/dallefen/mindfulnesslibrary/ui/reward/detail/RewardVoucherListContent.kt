/*
 * Fills a lazy list with the voucher detail screen's three rows, always in the same order: a
 * leading item, the detail item, then a trailing item. Being a function object, an instance can be
 * passed directly as a lazy column's content.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel

internal class RewardVoucherListContent(
    private val data: RewardVoucherDetailBean,
    private val colorMatrix: FloatArray,
    private val ctx: Context,
    private val toastShow: MutableState<Boolean>,
    private val pdfViewModel: PDFViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            RewardVoucherLeadingItem()
        }
        lazyColumn.item {
            // Only the middle row depends on the voucher; every constructor argument is forwarded
            // to it unchanged.
            RewardVoucherDetailItem(data, colorMatrix, ctx, toastShow, pdfViewModel)
        }
        lazyColumn.item {
            RewardVoucherTrailingItem()
        }
    }
}
