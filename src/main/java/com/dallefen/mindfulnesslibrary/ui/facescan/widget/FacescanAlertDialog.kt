/*
 * Builds the face-scan alert dialogs in Jetpack Compose and holds no state, so a dialog shows only
 * while the caller keeps composing it. FaceScanAlertDialog hands its texts and callbacks to the
 * design system's CVModal. The other four public dialogs pass their own image, title, message and
 * buttons into BaseFaceScanDialog, which wraps them in a fixed-width rounded Dialog with a close
 * icon at the top end. In that base, the close icon and an outside dismiss both call
 * onCloseAction. Each of the four dialogs then registers a BackHandler after the base call, in the
 * caller's composition rather than inside the Dialog's content.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.widget

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Always shows CVModal with ERROR status and the permission_request image. Outside dismiss and the
 * negative button both call onCloseAction, so the caller cannot tell them apart. Only the positive
 * button, styled PrimaryBrand, calls confirmAction.
 */
@Composable
fun FaceScanAlertDialog(
    title: String,
    content: String,
    confirmStr: String,
    cancelStr:String,
    onCloseAction: () -> Unit,
    confirmAction: () -> Unit
) {
    CVModal(
        status = CVModal.Status.ERROR,
        image = painterResource(id = R.drawable.permission_request),
        title = title,
        message = content,
        positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
        positiveButton = confirmStr,
        negativeButton = cancelStr,
        onDismiss = { onCloseAction() },
        onNegativeClick = { onCloseAction() },
        onApply = { confirmAction() }
    )
}

/**
 * Shared shell for the four custom dialogs. The caller's content runs inside a horizontally
 * centred Column after the close icon, so every custom dialog keeps that icon above its first
 * item.
 */
@Composable
private fun BaseFaceScanDialog(
    onCloseAction: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // usePlatformDefaultWidth = false drops the platform's default dialog width limit, so the
    // 313.dp width set on the Surface below decides the size. onDismissRequest uses the same
    // onCloseAction as the close icon.
    Dialog(
        onDismissRequest = { onCloseAction() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The clip rounds the Surface's corners with the theme's medium radius, and the Column
        // padding keeps content inset from those corners.
        Surface(
            modifier = Modifier
                .width(313.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
        ) {
            Column(
                modifier = Modifier.padding(CommonTheme.spacing.spacingSpacing3Xl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Close button in the top end corner
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable { onCloseAction() }
                )
                // content gets ColumnScope as its receiver, so children can call align. The
                // low-battery dialogs use that to centre their images.
                content()
            }
        }
    }
}

/**
 * Asks the user to confirm a delete. It has three exits: delete calls onDeleteAction, while
 * cancel, the close icon and an outside dismiss all call onCloseAction. A back press reaching the
 * BackHandler below calls backHandler.
 */
@Composable
fun FaceScanDeleteAlertDialog(onCloseAction: () -> Unit, onDeleteAction: () -> Unit, backHandler:() -> Unit) {
    BaseFaceScanDialog(onCloseAction = onCloseAction) {
        // The 10.dp top gap separates the 120.dp error image from the close icon. The error dialog
        // repeats this same layout.
        VerticalSpacer(10.dp)
        Image(
            painter = painterResource(id = R.drawable.face_scan_error),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)
        Text(
            text = cvStringResource(R.string.wellness_face_scan_result_delete_title),
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textLgBold
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacingMd)

        Text(
            text = cvStringResource(R.string.wellness_face_scan_result_delete_content),
            color = CommonTheme.color.textColorTextTertiary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)

        // Hand-built 48.dp full-width button filled with the solid error colour to mark the
        // destructive choice. The click area covers the whole Box.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgErrorSolid,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .clickable {
                    onDeleteAction()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(R.string.wellness_face_scan_result_delete_button),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textMdSemiBold
            )
        }

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacingMd)

        // Secondary button with a primary background and a 1.dp border using the same corner
        // shape. It calls onCloseAction, so cancelling acts exactly like the close icon.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .border(
                    width = 1.dp,
                    color = CommonTheme.color.borderColorBorderPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .clickable {
                    onCloseAction()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(R.string.wellness_face_scan_result_delete_concel),
                color = CommonTheme.color.textColorTextSecondary,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }

    // Registered outside BaseFaceScanDialog's content lambda, so it hooks into the enclosing
    // composition's back dispatcher, not the Dialog's window. It stays active as long as this
    // composable is composed.
    BackHandler {
        backHandler()
    }
}

/**
 * Reports an unsuccessful scan and offers one action. The restart button calls onRestartAction.
 * Leaving without restarting is possible only through the close icon or an outside dismiss, both
 * calling onCloseAction, or a back press reaching backHandler.
 */
@Composable
fun FaceScanErrorAlertDialog(onCloseAction: () -> Unit, onRestartAction: () -> Unit, backHandler:() -> Unit) {
    BaseFaceScanDialog(onCloseAction = onCloseAction) {
        VerticalSpacer(10.dp)
        Image(
            painter = painterResource(id = R.drawable.face_scan_error),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)
        Text(
            text = cvStringResource(R.string.wellness_face_scan_scan_result_unsuccessful_title),
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textLgBold
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacingMd)

        Text(
            text = cvStringResource(R.string.wellness_face_scan_scan_result_unsuccessful_content),
            color = CommonTheme.color.textColorTextTertiary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)

        // Uses the same solid error colour and 48.dp shape as the delete button in
        // FaceScanDeleteAlertDialog.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgErrorSolid,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .clickable {
                    onRestartAction()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(R.string.wellness_face_scan_scan_result_unsuccessful_restart),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }

    BackHandler {
        backHandler()
    }
}

/**
 * Low-battery notice. Its only button calls backHandler rather than a dedicated action, so
 * pressing it does whatever the caller's back handling does. The close icon and an outside dismiss
 * still call onCloseAction.
 */
@Composable
fun FaceScanLowBatterAlertDialog(onCloseAction: () -> Unit, backHandler:() -> Unit) {
    BaseFaceScanDialog(onCloseAction = onCloseAction) {
        // No size modifier is set, so the image takes the drawable's intrinsic size, centred in
        // the Column.
        Image(
            painter = painterResource(id = R.drawable.face_scan_low_batter),
            contentDescription = null,
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
        )
        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)
        Text(
            text = cvStringResource(R.string.wellness_face_scan_low_battery_title),
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textLgBold
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacingMd)

        Text(
            text = cvStringResource(R.string.wellness_face_scan_low_battery_content),
            color = CommonTheme.color.textColorTextTertiary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)

        // Uses the brand solid colour instead of the error colour, since this button continues
        // rather than deletes. It calls backHandler, the same callback the other dialogs use for
        // back presses.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgBrandSolid,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .clickable {
                    backHandler()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(R.string.wellness_face_scan_low_battery_button),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }

    // An enabled handler with an empty body, so back presses reaching the enclosing dispatcher are
    // consumed and dropped instead of passed further up.
    BackHandler {
        // Do nothing, ignore back press
    }
}

/**
 * Asks the user to change a low-battery setting and retry. The retry button calls onRetryAction,
 * the close icon and an outside dismiss call onCloseAction, and a back press reaching the
 * BackHandler below calls backHandler.
 */
@Composable
fun FaceScanLowBatterModeAlertDialog(
    onCloseAction: () -> Unit,
    onRetryAction: () -> Unit,
    backHandler: () -> Unit
) {
    BaseFaceScanDialog(onCloseAction = onCloseAction) {
        // Loads the same low-battery drawable as FaceScanLowBatterAlertDialog, but through Glide
        // from its resource id. The image is cropped to fill a fixed 90.dp by 90.dp square instead
        // of taking its intrinsic size.
        GlideImage(
            imageModel = { R.drawable.face_scan_low_batter },
            modifier = Modifier
                .width(90.dp)
                .height(90.dp)
                .align(alignment = Alignment.CenterHorizontally),
            imageOptions = ImageOptions(
                contentScale = ContentScale.Crop
            )
        )
        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)
        Text(
            text = cvStringResource(R.string.wellness_face_scan_set_low_battery_title),
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textLgBold
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacingMd)

        Text(
            text = cvStringResource(R.string.wellness_face_scan_set_low_battery_content),
            color = CommonTheme.color.textColorTextTertiary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular
        )

        VerticalSpacer(height = CommonTheme.spacing.spacingSpacing3Xl)

        // Brand-coloured 48.dp full-width button. It is the only button here, so retrying is the
        // only action besides the close icon, outside dismiss or back.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgBrandSolid,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .clickable {
                    onRetryAction()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(R.string.wellness_face_scan_set_low_battery_retry),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }

    // Unlike the empty handler in FaceScanLowBatterAlertDialog, this one passes the back press on
    // to the caller's backHandler.
    BackHandler {
        backHandler()
    }
}
