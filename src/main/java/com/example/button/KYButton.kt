/*
 * Renders a styled button with an optional icon, label and loading spinner, plus a preview that
 * delegates to shared samples. Press state from a remembered interaction source picks the state,
 * which selects colours, while the size picks dimensions. Both feed a modifier chain: outer sizing
 * first, then clip, fill, border, click and padding.
 */
package com.example.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The design-system button. Colours and typography come from ButtonStyles for the current state
 * and dimensions from ButtonSizeStyle. The state is Disabled when not active, else Loading while
 * loading, else Focused when selected, else Hover while pressed, else Default. A disabled or
 * loading button ignores clicks. iconType says where icon sits; with IconType.Only the label is
 * not shown and the button is a square of the size's height.
 */
@Composable
fun KYButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    buttonStyle: ButtonStyle = ButtonStyle.PrimaryBrand,
    buttonSize: ButtonSize = ButtonSize.Md,
    iconType: IconType = IconType.False,
    icon: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    isActive: Boolean = true,
    isSelected: Boolean = false,
    isFullWidth: Boolean = false,
    contentModifier: Modifier = Modifier,
) {
    // This is remembered so the same source survives recomposition. It is shared with clickable
    // below, which is what makes the pressed flag follow real touches.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Branch order sets priority: a loading button that is inactive shows Disabled, and a selected
    // button never shows Hover while pressed.
    val state = when {
        !isActive -> ButtonState.Disabled
        isLoading -> ButtonState.Loading
        isSelected -> ButtonState.Focused
        pressed -> ButtonState.Hover
        else -> ButtonState.Default
    }
    val colors = ButtonStyles.getColorsAndStyle(buttonStyle, state)
    val dimens = ButtonSizeStyle.getSizeAndStyle(buttonSize)
    val iconOnly = iconType == IconType.Only
    val shape = RoundedCornerShape(if (iconOnly) dimens.onlyRadius else dimens.buttonRadius)

    var outer = modifier
    // The shadow is drawn as an outer border, then padded inward by the same width before height
    // is applied. With a 2dp shadow and a 40dp height, the face stays 40dp and the whole button
    // takes 44dp.
    colors.shadow?.let { outer = outer.border(it.radius, it.color, shape).padding(it.radius) }
    if (isFullWidth) outer = outer.fillMaxWidth()
    outer = outer.height(dimens.height)
    // Set after the shadow padding, so the icon-only face is a true square and any shadow ring
    // surrounds it.
    if (iconOnly) outer = outer.width(dimens.height)

    // Padding comes after clickable, so taps on the padded area still count. contentModifier
    // applies last, inside that padding. The null indication means pressing shows only the Hover
    // colours, with no ripple.
    Box(
        modifier = outer
            .clip(shape)
            .background(colors.backgroundColor, shape)
            .border(colors.borderWidth, colors.borderColor, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = state != ButtonState.Disabled && state != ButtonState.Loading,
                role = Role.Button,
                onClick = onClick,
            )
            .then(
                if (iconOnly) Modifier
                else Modifier.padding(
                    start = dimens.paddingStart,
                    end = dimens.paddingEnd,
                    top = dimens.paddingTop,
                    bottom = dimens.paddingBottom,
                )
            )
            .then(contentModifier),
        contentAlignment = Alignment.Center,
    ) {
        // The top padding doubles as the gap between icon and label.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimens.paddingTop, Alignment.CenterHorizontally),
        ) {
            // With a null icon this draws nothing, so an icon position without an icon leaves only
            // the label.
            val iconContent: @Composable () -> Unit = {
                if (icon != null) {
                    // A plain Icon inside picks up the style's icon colour without its own tint.
                    CompositionLocalProvider(LocalContentColor provides colors.iconColor) {
                        Box(Modifier.size(dimens.iconSize), contentAlignment = Alignment.Center) { icon() }
                    }
                }
            }
            if (iconType == IconType.Leading || iconOnly) iconContent()
            if (!iconOnly && label != null) {
                Text(text = label, style = colors.typography, color = colors.textColor, maxLines = 1)
            }
            if (iconType == IconType.Trailing) iconContent()
        }
        // The spinner is a second child of the centered Box, so it is drawn over the row instead
        // of replacing it.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(dimens.iconSize),
                color = colors.iconColor,
                strokeWidth = 2.dp,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun KYButtonPreview() {
    KYButtonPreviewSamples.preview()
}
