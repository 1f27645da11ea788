/*
 * Builds the voucher detail list: a leading spacer, the voucher card and a trailing spacer. The
 * card is one padded, rounded Column laid out top to bottom. The PIN, the attached file, the
 * instructions and the conditions are each drawn only when their data is non-empty, and each adds
 * its own spacer first, so a missing section leaves no gap. Whether the voucher is expired decides
 * two things: the grey filter on the thumbnail and the colour of the PIN. The colour matrix,
 * context, toast flag and PDF view model come from the caller and are passed on unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/** Leading list item: clears the app bar and status bar, then adds 20dp. */
@Composable
internal fun RewardVoucherLeadingItem() {
    // Clears the app bar and status bar first, so the first card starts below the overlaid header
    // rather than under it.
    SpacerAppBarAndStatusBar()
    VerticalSpacer(20.dp)
}

/** Trailing list item: room for the bottom button laid over the list. */
@Composable
internal fun RewardVoucherTrailingItem() {
    // At 130dp, the last card can scroll clear of the button that sits over the bottom of the
    // list.
    VerticalSpacer(130.dp)
}

/**
 * The voucher card: thumbnail (grey once expired), name, status and expiry badges, the code to
 * copy, the PIN when there is one, the PDF download when a file is attached, then the redeem
 * instructions and conditions.
 */
@Composable
internal fun RewardVoucherDetailItem(
    data: RewardVoucherDetailBean,
    colorMatrix: FloatArray,
    ctx: Context,
    toastShow: MutableState<Boolean>,
    pdfViewModel: PDFViewModel,
) {
    // The order of the modifiers matters. The first 16dp padding comes before the background, so
    // the rounded card is inset from the screen edges. The second 16dp comes after it and pads the
    // content inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The colour filter is applied only when the voucher is expired. The FloatArray is read as
        // a Compose ColorMatrix, which holds 20 entries in a 4×5 layout.
        GlideImage(
            imageModel = VoucherThumbnailGetter(data),
            imageOptions = ImageOptions(
                colorFilter = if (data.isExpired()) ColorFilter.colorMatrix(ColorMatrix(colorMatrix)) else null
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
        )
        VerticalSpacer(12.dp)
        Text(
            text = data.name.orEmpty(),
            style = CommonTheme.typography.textMdSemiBold,
            color = CommonTheme.color.textColorTextPrimary
        )
        VerticalSpacer(8.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // RewardVoucherStatusContent(data) returns a composable that the trailing () calls at
            // once, inside a Row that centres its children vertically.
            RewardVoucherStatusContent(data)()
        }
        VerticalSpacer(8.dp)
        // Same call pattern as the status row: build the composable, then invoke it.
        RewardVoucherExpiryContent(data)()
        VerticalSpacer(16.dp)
        Text(
            text = cvStringResource(R.string.loyalty_voucherpage_detail_use_this_code_online),
            style = CommonTheme.typography.textXsMedium,
            color = CommonTheme.color.textColorTextSecondary
        )
        VerticalSpacer(8.dp)
        // The code row comes directly under its label and gets the context and toast flag along
        // with the data.
        ConfirmContent(data, ctx, toastShow)
        // A null and an empty PIN are treated alike: the whole block is skipped, including its
        // spacer.
        if (!data.pinCode.isNullOrEmpty()) {
            VerticalSpacer(12.dp)
            Text(
                text = cvStringResource(R.string.loyalty_voucherpage_detail_pin_code),
                style = CommonTheme.typography.textXsMedium,
                color = CommonTheme.color.textColorTextSecondary
            )
            VerticalSpacer(8.dp)
            // orEmpty only converts the nullable type to String, because the guard above already
            // rules out null. An expired voucher shows its PIN in the placeholder colour;
            // otherwise the brand colour is used.
            Text(
                text = data.pinCode.orEmpty(),
                style = CommonTheme.typography.textXsSemiBold,
                color = if (data.isExpired()) CommonTheme.color.textColorTextPlaceholder
                else CommonTheme.color.textColorTextBrandPrimary
            )
        }
        // Copying the value into a local lets the null check smart-cast it, both in the condition
        // and in the click lambda below.
        val fileInfo = data.fileInfo
        if (fileInfo != null && !fileInfo.fileName.isNullOrEmpty()) {
            VerticalSpacer(12.dp)
            // Shows the file name followed by the file size in parentheses. A tap passes this same
            // fileInfo to pdfViewModel.downaload.
            Text(
                text = "${fileInfo.fileName} (${data.getFileSize()})",
                modifier = Modifier.onClick { pdfViewModel.downaload(fileInfo) },
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextBrandPrimary
            )
        }
        // The instructions heading and body appear together, only when redeemInfo is non-empty.
        if (!data.redeemInfo.isNullOrEmpty()) {
            VerticalSpacer(16.dp)
            Text(
                text = cvStringResource(R.string.loyalty_voucherpage_detail_instructions),
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextPrimary
            )
            Text(
                text = data.redeemInfo.orEmpty(),
                style = CommonTheme.typography.textXsMedium,
                color = CommonTheme.color.textColorTextSecondary
            )
        }
        // The conditions follow the same rule: no heading is drawn without a body.
        if (!data.conditions.isNullOrEmpty()) {
            VerticalSpacer(16.dp)
            Text(
                text = cvStringResource(R.string.loyalty_voucherpage_detail_conditions),
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextPrimary
            )
            Text(
                text = data.conditions.orEmpty(),
                style = CommonTheme.typography.textXsMedium,
                color = CommonTheme.color.textColorTextSecondary
            )
        }
    }
}
