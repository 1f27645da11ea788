/*
 * Renders a modal dialog card in three variants: a Painter image with a String message, a
 * composable image slot with a String message, and a Painter image with an AnnotatedString
 * message. Each variant maps status to a positive-button hierarchy. It then lays out, top to
 * bottom, a close icon (or, in the first two, an optional spacer), the optional image, the title,
 * the message, the positive and negative buttons, and an optional checkbox slot. A button whose
 * label is an empty string is left out. Visibility belongs to the caller: the Dialog stays on
 * screen while it is composed, and the close icon, the negative button and system dismiss requests
 * only call onDismiss.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Has no state or members besides Status, and acts as the namespace for the enum used by the modal
 * functions below.
 */
class CVModal {

    /**
     * DEFAULT keeps a PrimaryBrand positive button as it is, while ERROR switches a PrimaryBrand
     * positive button to ErrorPrimary.
     */
    enum class Status {
        DEFAULT, ERROR
    }


}

/**
 * Painter-image variant. The positive style comes from status. With ERROR and positiveButtonStyle
 * left at, or passed as, PrimaryBrand, the button renders as ErrorPrimary. Any other style, for
 * example SecondaryGray, is used as given for either status. When isClose is false there is no
 * close icon and back or outside taps are ignored, so only the buttons' callbacks let the caller
 * hide the dialog.
 */
@Composable
fun CVModal(
    status: CVModal.Status,
    title: String,
    message: String,
    messageTextAlign: TextAlign = TextAlign.Center,
    positiveButtonStyle: CVButton.Hierarchy = CVButton.Hierarchy.PrimaryBrand,
    positiveButton: String,
    negativeButton: String,
    onDismiss: () -> Unit,
    checkboxContent: (@Composable () -> Unit)? = null,
    image: Painter? =null,
    isIcon: Boolean = false,
    isClose: Boolean = true, // X 버튼 표시 및 뒤로가기/바깥 클릭으로 닫기 허용 여부
    onNegativeClick: () -> Unit = {},
    onApply: () -> Unit,
) {

    // 예외(ERROR) 아이콘 or 일반 아이콘인 경우
(status == CVModal.Status.DEFAULT).let { isDefault ->
        val (defaultIcon, errorIcon, calcPositiveButtonStyle) =
            if (isDefault) Triple(R.drawable.ic_modal_icon, R.drawable.ic_modal_img, CVButton.Hierarchy.PrimaryBrand)
            else Triple(R.drawable.ic_modal_icon_error, R.drawable.ic_modal_img_error, CVButton.Hierarchy.ErrorPrimary)
    // onDismiss is only a request callback: the dialog keeps showing until the caller stops
    // composing this function in response.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = isClose, // 백 버튼 클릭해서 다이얼로그 닫을지
            dismissOnClickOutside = isClose, // 바깥 쪽 클릭해서 다이얼로그 닫을지
        ),
    ) {
        // The background comes before the padding in the modifier chain, so the padding sits
        // inside the rounded colored area. The top padding is 12dp, smaller than the other sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(
                    start = CommonTheme.spacing.spacingSpacing3Xl,
                    end = CommonTheme.spacing.spacingSpacing3Xl,
                    bottom = CommonTheme.spacing.spacingSpacing3Xl,
                    top = 12.dp
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isClose) {
                // Aligned to the end and shifted 12dp to the right, into the end padding. A tap
                // calls onDismiss directly, whatever the dialog properties say.
                Icon(
                    painter = painterResource(id = R.drawable.cog_ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.End)
                        .offset(x = 12.dp, y = 0.dp)
                        .clickable { onDismiss() },
                    tint = CommonTheme.color.foregroundColorFgTertiary

                )
            } else {
                // Stands in for the close icon with a fixed 24dp gap, so the content does not
                // start right at the 12dp top padding.
                Spacer(modifier = Modifier.height(24.dp))
            }

            // A null image skips both the picture and its 24dp spacer, so the title follows the
            // close row directly.
            image?.run {
                // With isIcon, the painter is drawn as an Icon tinted with the brand foreground
                // color. Otherwise Image draws it in its own colors.
                if(isIcon) {
                    Icon(
                        painter = image,
                        contentDescription = "",
                        tint = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                } else {
                    Image(
                        painter = image,
                        contentDescription = ""
                    )
                }

                VerticalSpacer(24.dp)
            }
            // The title is always centered. Only the message alignment follows messageTextAlign.
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPrimary,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textLgBold,
            )
            VerticalSpacer(8.dp)
            // messageTextAlign is merged into the small regular style through copy, so the rest of
            // that typography is kept.
            Text(
                text = message,
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textSmRegular.copy(
                    textAlign = messageTextAlign
                )
            )
            VerticalSpacer(24.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty label hides this button. The 8dp spacer after it is still emitted, so
                // when both labels are empty that gap remains.
                if (positiveButton.isNotEmpty()) {
                    CVButton(
                        hierarchy = if (positiveButtonStyle == CVButton.Hierarchy.PrimaryBrand) calcPositiveButtonStyle else positiveButtonStyle,
                        size = CVButton.Size.lg,
                        text = positiveButton,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onApply() }
                    )
                }
                VerticalSpacer(8.dp)
                // onNegativeClick runs first, then onDismiss. The positive button, by contrast,
                // calls only onApply and leaves dismissal to the caller.
                if (negativeButton.isNotEmpty()) {
                    CVButton(
                        hierarchy = CVButton.Hierarchy.SecondaryGray,
                        size = CVButton.Size.lg,
                        text = negativeButton,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            onNegativeClick()
                            onDismiss()
                        }
                    )
                }
                // Drawn below the buttons, after a 24dp gap, only when a checkbox composable is
                // supplied.
                checkboxContent?.let {
                    VerticalSpacer(24.dp)
                    checkboxContent()
                }
            }
        }
    }
}
}

/**
 * Same layout, style resolution and dismissal rules as the Painter variant, but image is a
 * composable slot drawn exactly as the caller builds it. Tinting and sizing are therefore up to
 * that lambda.
 */
@Composable
fun CVModalImage(
    status: CVModal.Status,
    title: String,
    message: String,
    messageTextAlign: TextAlign = TextAlign.Center,
    positiveButtonStyle: CVButton.Hierarchy = CVButton.Hierarchy.PrimaryBrand,
    positiveButton: String,
    negativeButton: String,
    onDismiss: () -> Unit,
    checkboxContent: (@Composable () -> Unit)? = null,
    image: (@Composable () -> Unit)? =null,
    isIcon: Boolean = false,
    isClose: Boolean = true, // X 버튼 표시 및 뒤로가기/바깥 클릭으로 닫기 허용 여부
    onNegativeClick: () -> Unit = {},
    onApply: () -> Unit,
) {

    // 예외(ERROR) 아이콘 or 일반 아이콘인 경우
    (status == CVModal.Status.DEFAULT).let { isDefault ->
        val (defaultIcon, errorIcon, calcPositiveButtonStyle) =
            if (isDefault) Triple(R.drawable.ic_modal_icon, R.drawable.ic_modal_img, CVButton.Hierarchy.PrimaryBrand)
            else Triple(R.drawable.ic_modal_icon_error, R.drawable.ic_modal_img_error, CVButton.Hierarchy.ErrorPrimary)
        // As in the first variant, the dialog stays composed after onDismiss fires until the
        // caller removes it.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = isClose, // 백 버튼 클릭해서 다이얼로그 닫을지
                dismissOnClickOutside = isClose, // 바깥 쪽 클릭해서 다이얼로그 닫을지
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = CommonTheme.color.backgroundColorBgPrimary,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .padding(
                        start = CommonTheme.spacing.spacingSpacing3Xl,
                        end = CommonTheme.spacing.spacingSpacing3Xl,
                        bottom = CommonTheme.spacing.spacingSpacing3Xl,
                        top = 12.dp
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Close icon or a 24dp placeholder, chosen by isClose just as in the Painter
                // variant.
                if (isClose) {
                    Icon(
                        painter = painterResource(id = R.drawable.cog_ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.End)
                            .offset(x = 12.dp, y = 0.dp)
                            .clickable { onDismiss() },
                        tint = CommonTheme.color.foregroundColorFgTertiary

                    )
                } else {
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // The slot and its 24dp spacer appear only for a non-null image. The lambda emits
                // into this Column, so its content is centered horizontally.
                image?.run {
                    image()
                    VerticalSpacer(24.dp)
                }
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimary,
                    textAlign = TextAlign.Center,
                    style = CommonTheme.typography.textLgBold,
                )
                VerticalSpacer(8.dp)
                Text(
                    text = message,
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textSmRegular.copy(
                        textAlign = messageTextAlign
                    )
                )
                VerticalSpacer(24.dp)
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With status ERROR, a PrimaryBrand style becomes ErrorPrimary, and any other
                    // positiveButtonStyle passes through unchanged.
                    if (positiveButton.isNotEmpty()) {
                        CVButton(
                            hierarchy = if (positiveButtonStyle == CVButton.Hierarchy.PrimaryBrand) calcPositiveButtonStyle else positiveButtonStyle,
                            size = CVButton.Size.lg,
                            text = positiveButton,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onApply() }
                        )
                    }
                    VerticalSpacer(8.dp)
                    // A tap calls onNegativeClick first, then onDismiss.
                    if (negativeButton.isNotEmpty()) {
                        CVButton(
                            hierarchy = CVButton.Hierarchy.SecondaryGray,
                            size = CVButton.Size.lg,
                            text = negativeButton,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onNegativeClick(); onDismiss()
                            }
                        )
                    }
                    checkboxContent?.let {
                        VerticalSpacer(24.dp)
                        checkboxContent()
                    }
                }
            }
        }
    }
}
/**
 * AnnotatedString variant, picked over the String overload by the type of message. It has no
 * isClose, messageTextAlign or onNegativeClick. The dialog uses default DialogProperties, so back
 * presses and outside taps request dismissal. The close icon is always shown, the message is
 * always centered, and the negative button only calls onDismiss.
 */
@Composable
fun CVModal(
    status: CVModal.Status,
    title: String,
    message: AnnotatedString,
    positiveButtonStyle: CVButton.Hierarchy = CVButton.Hierarchy.PrimaryBrand,
    positiveButton: String,
    negativeButton: String,
    onDismiss: () -> Unit,
    checkboxContent: (@Composable () -> Unit)? = null,
    image: Painter? = null,
    onApply: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(
                    start = CommonTheme.spacing.spacingSpacing3Xl,
                    end = CommonTheme.spacing.spacingSpacing3Xl,
                    bottom = CommonTheme.spacing.spacingSpacing3Xl,
                    top = 12.dp
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Always drawn in this variant. A tap calls onDismiss, the same callback the Dialog
            // uses for back presses and outside taps.
            Icon(
                painter = painterResource(id = R.drawable.cog_ic_close),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.End)
                    .offset(x = 12.dp, y = 0.dp)
                    .clickable { onDismiss() },
                tint = CommonTheme.color.foregroundColorFgTertiary

            )
            // 예외(ERROR) 아이콘 or 일반 아이콘인 경우
            (status == CVModal.Status.DEFAULT).let { isDefault ->

                val (defaultIcon, errorIcon, calcPositiveButtonStyle) =
                    if (isDefault) Triple(
                        R.drawable.ic_modal_icon,
                        R.drawable.ic_modal_img,
                        CVButton.Hierarchy.PrimaryBrand
                    )
                    else Triple(
                        R.drawable.ic_modal_icon_error,
                        R.drawable.ic_modal_img_error,
                        CVButton.Hierarchy.ErrorPrimary
                    )

                // A non-null image is always drawn as an untinted Image, followed by a 24dp gap.
                // There is no icon mode here.
                image?.run {
                    Image(painter = image, contentDescription = "")
                    VerticalSpacer(24.dp)
                }
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimary,
                    textAlign = TextAlign.Center,
                    style = CommonTheme.typography.textLgBold,
                )
                VerticalSpacer(8.dp)
                // The AnnotatedString is passed in whole, so its span styles apply on top of the
                // tertiary base color and the centered alignment.
                Text(
                    text = message,
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textSmRegular.copy(
                        textAlign = TextAlign.Center
                    )
                )
                VerticalSpacer(24.dp)
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With status ERROR, a PrimaryBrand positive button becomes ErrorPrimary, as
                    // in the other variants. An empty label hides the button.
                    if (positiveButton.isNotEmpty()) {
                        CVButton(
                            hierarchy = if (positiveButtonStyle == CVButton.Hierarchy.PrimaryBrand) calcPositiveButtonStyle else positiveButtonStyle,
                            size = CVButton.Size.lg,
                            text = positiveButton,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onApply() }
                        )
                    }
                    VerticalSpacer(8.dp)
                    // Here the negative button only requests dismissal. No separate negative
                    // callback runs before onDismiss.
                    if (negativeButton.isNotEmpty()) {
                        CVButton(
                            hierarchy = CVButton.Hierarchy.SecondaryGray,
                            size = CVButton.Size.lg,
                            text = negativeButton,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                onDismiss()
                            }
                        )
                    }
                    // Optional checkbox slot placed last, after a 24dp gap, only when supplied.
                    checkboxContent?.let {
                        VerticalSpacer(24.dp)
                        checkboxContent()
                    }
                }
            }
        }
    }
}
