/*
 * Lays out a reminder dialog body from top to bottom: a close icon, a header strip with rounded
 * top corners, a title, a description, a confirm button and a checkbox row. The caller owns the
 * checkbox value through checkedState, and ticking the box writes straight back into it. The close
 * icon calls onDismiss and the button calls onCloseAction. This function never reads or resets the
 * checked value on either action, so the caller must read checkedState itself when handling them.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

@Composable
internal fun ChargeWifiAlertDialogContent(
    onDismiss: () -> Unit,
    onCloseAction: () -> Unit,
    checkedState: MutableState<Boolean>
) {

    // Property delegation reads and writes checkedState.value, so toggling the checkbox updates
    // the caller's state and triggers recomposition here.
    var checked by checkedState

    // Side and bottom padding come from the theme, but the top is a fixed 12.dp so the close icon
    // stays close to the top edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CommonTheme.spacing.spacingSpacing3Xl,
                top = 12.dp,
                end = CommonTheme.spacing.spacingSpacing3Xl,
                bottom = CommonTheme.spacing.spacingSpacing3Xl
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to the column's end and shifted 12.dp outward, so the icon draws partly into the
        // end padding; tapping it calls only onDismiss.
        Icon(
            modifier = Modifier
                .align(Alignment.End)
                .offset(x = 12.dp)
                .onClick {
                    onDismiss()
                },
            painter = painterResource(id = com.dallefen.cvdesign.R.drawable.cog_ic_close),
            contentDescription = "",
            tint = CommonTheme.color.foregroundColorFgTertiary,
        )

        // The color and shape are read once during composition and captured by the draw lambda
        // below.
        val backgroundColor = CommonTheme.color.backgroundColorBgPrimary
        // Only the top corners are rounded
        val shape = RoundedCornerShape(
            topStart = CommonTheme.spacing.radiusRadius2Xl,
            topEnd = CommonTheme.spacing.radiusRadius2Xl
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // The outline is built from this column's measured size and current layout
                    // direction, so the rounded corners follow start and end and swap sides in
                    // right-to-left layouts.
                    drawOutline(shape.createOutline(size, layoutDirection, this), backgroundColor)
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VerticalSpacer(8.dp)
            Surface(
                color = CommonTheme.color.backgroundColorBgPrimary
            ) {

            }
        }
        VerticalSpacer(24.dp)

        Text(
            text = cvStringResource(id = R.string.asleep_popup_reminder_title),
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textLgBold,
            modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingLg)
        )

        // The text is centered inside its wrapped box, so descriptions that span several lines
        // stay centered under the title.
        Text(
            text = cvStringResource(id = R.string.asleep_popup_reminder_desc),
            color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.textSmRegular,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(CommonTheme.spacing.spacingSpacingSm)
                .wrapContentSize(Alignment.Center)
        )
        VerticalSpacer(24.dp)

        // The button spans the full width and passes onCloseAction through unchanged, without
        // adding the checkbox value.
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(id = com.dallefen.cvdesign.R.string.common_widget_button_confirm),
            modifier = Modifier.fillMaxWidth(),
            onClick = onCloseAction
        )

        VerticalSpacer(24.dp)

        // The Row only takes the width of its content, so the parent Column's center alignment
        // places the checkbox and label together in the middle.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The colors are passed by position: the checked and unchecked colors both use the
            // primary border color, and the check mark is white.
            Checkbox(
                checked = checked,
                onCheckedChange = { checked = it },
                modifier = Modifier.size(24.dp),
                colors = CheckboxDefaults.colors(
                    CommonTheme.color.borderColorBorderPrimary,
                    CommonTheme.color.borderColorBorderPrimary,
                    Color.White
                )
            )

            HorizontalSpacer(4.dp)

            // The Row aligns its children to the top, so only this label is centered vertically
            // against the 24.dp checkbox.
            Text(
                text = cvStringResource(com.dallefen.cvdesign.R.string.asleep_popup_reminder_button_NotShowAgain),
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextTertiary,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}
