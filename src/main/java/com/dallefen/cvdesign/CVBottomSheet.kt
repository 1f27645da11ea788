/*
 * Builds bottom-anchored pop-up sheets on top of AnyPopDialog, each with a title row, an optional
 * close icon and caller-supplied content below it. The first CVBottomSheet always passes
 * visibility false and sends both dialog dismissals and close-icon taps to dismissBottomSheet. The
 * second overload takes visibility from the caller and splits the two paths: dialog dismissals go
 * to onClose and the close icon goes to dismissBottomSheet. CVBottomDialog keeps its own
 * remembered flag and feeds it into the second overload.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun CVBottomSheet(
    titleText: String,
    dismissBottomSheet: () -> Unit,
    showCloseIcon: Boolean = true,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    contentView: @Composable () -> Unit
) {
    // The bottom navigation-bar inset is read in pixels and converted to dp with the current
    // density. For example, 132 px at density 2.75 gives 48 dp, which then becomes the sheet's
    // bottom padding.
    val density = LocalDensity.current
    val bottomNavigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // Back presses and outside clicks, when enabled, reach dismissBottomSheet here. That is the
    // same callback the close icon calls, so callers cannot tell which path closed the sheet.
    AnyPopDialog(modifier = Modifier.fillMaxWidth(),
        visibility = false,
        properties = AnyPopDialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            direction = DirectionState.BOTTOM,
            defaultBackgroundVisibility = true,
        ), onDismiss = {
            dismissBottomSheet()
        }) {
        // Only the top corners are rounded because the sheet sits on the bottom edge. The
        // background comes before the padding, so it also fills the navigation-bar area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(
                        topStart = CommonTheme.spacing.radiusRadius2Xl,
                        topEnd = CommonTheme.spacing.radiusRadius2Xl,
                    )
                )
                .padding(bottom = bottomNavigationBarHeight),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title all the row width the icon leaves over. When the icon
                // is shown, the centred text is centred in that remaining space rather than across
                // the full row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = titleText, color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textXsRegular.copy(
                        textAlign = TextAlign.Center
                    )
                )

                // With showCloseIcon false, the title takes the whole row width and the only ways
                // to close are back press or an outside click, if they are enabled.
                if (showCloseIcon) {
                    Icon(
                        painter = painterResource(R.drawable.cog_ic_close), contentDescription = "",
                        modifier = Modifier.clickable {
                            dismissBottomSheet()
                        },
                        tint = CommonTheme.color.foregroundColorFgTertiary
                    )
                }
            }
            // Caller content is placed below the title row, inside the same rounded and padded
            // column.
            contentView()
        }
    }
}

/**
 * Wraps the second CVBottomSheet with a local visibility flag. The close icon sets the flag to
 * true, while a dialog dismissal sets it to false and then calls the caller's onClose.
 */
@Composable
fun CVBottomDialog(
    titleText: String,
    titleTextColor: Color = CommonTheme.color.textColorTextPrimary,
    onClose: () -> Unit,
    showCloseIcon: Boolean = true,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    contentView: @Composable () -> Unit
) {
    // remember keeps the flag across recompositions; it starts false and resets only when this
    // composable leaves the composition.
    var visibility by remember { mutableStateOf(false) }
    CVBottomSheet(
        titleText = titleText,
        titleTextColor = titleTextColor,
        dismissBottomSheet = { visibility = true },
        visibility = visibility,
        onClose = { visibility = false; onClose() },
        showCloseIcon = showCloseIcon,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        contentView = contentView
    )
}

/**
 * Unlike the first overload, this one lets the caller control visibility and title colour. It also
 * keeps dialog dismissals (onClose) separate from close-icon taps (dismissBottomSheet).
 */
@Composable
fun CVBottomSheet(
    titleText: String,
    titleTextColor: Color = CommonTheme.color.textColorTextPrimary,
    dismissBottomSheet: () -> Unit,
    visibility: Boolean = false,
    onClose: () -> Unit,
    showCloseIcon: Boolean = true,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    contentView: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val bottomNavigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // visibility is passed straight through to AnyPopDialog, and onDismiss calls onClose only, not
    // dismissBottomSheet.
    AnyPopDialog(modifier = Modifier.fillMaxWidth(),
        visibility = visibility,
        properties = AnyPopDialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            direction = DirectionState.BOTTOM,
            defaultBackgroundVisibility = true,
        ), onDismiss = {
            onClose()
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(
                        topStart = CommonTheme.spacing.radiusRadius2Xl,
                        topEnd = CommonTheme.spacing.radiusRadius2Xl,
                    )
                )
                .padding(bottom = bottomNavigationBarHeight),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Children here are centred vertically, where the first overload aligns them to the
            // top, so a multi-line title lines up differently with the icon.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = titleText, color = titleTextColor,
                    style = CommonTheme.typography.textXsRegular.copy(
                        textAlign = TextAlign.Center
                    )
                )

                if (showCloseIcon) {
                    Icon(
                        painter = painterResource(R.drawable.cog_ic_close), contentDescription = "",
                        modifier = Modifier.clickable {
                            // This calls dismissBottomSheet, not onClose. Inside CVBottomDialog, a
                            // tap therefore only sets the local flag to true and never reaches the
                            // caller's onClose.
                            dismissBottomSheet()
                        },
                        tint = CommonTheme.color.foregroundColorFgTertiary
                    )
                }
            }
            contentView()
        }
    }
}
