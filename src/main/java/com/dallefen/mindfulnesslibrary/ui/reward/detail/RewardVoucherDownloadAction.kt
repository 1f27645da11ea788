/*
 * Packages a voucher download as a no-argument callback bound to one voucher and one PDF view
 * model.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel

private class RewardVoucherDownloadAction(
    private val data: RewardVoucherDetailBean,
    private val pdfViewModel: PDFViewModel
) : () -> Unit {
    override fun invoke() {
        // A null fileInfo makes this a no-op, so downaload is never called with a missing file.
        data.fileInfo?.let {
            pdfViewModel.downaload(it)
        }
    }
}
