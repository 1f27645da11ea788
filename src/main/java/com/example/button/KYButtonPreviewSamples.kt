/*
 * Builds a preview gallery of KYButton configurations that covers sizes, icon placements, styles,
 * loading and layout overrides. The preview lambda is the entry point. It fills the available
 * space with a top-aligned Column, puts sizeAndIconSamples inside a FlowRow, then stacks single
 * buttons below, each separated by a 12 dp spacer. Every icon slot is a separate lambda field
 * passed through the icon parameter, and each draws a Material icon. All onClick handlers are
 * empty, and the object holds no state beyond these read-only vals.
 */
package com.example.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The opt-in applies to every member of the object, including the FlowRow and FlowRowScope code
 * used by the samples and the preview.
 */
@OptIn(ExperimentalLayoutApi::class)
internal object KYButtonPreviewSamples {
    /**
     * These icons use a null contentDescription, so accessibility services treat them as
     * decorative rather than announcing them.
     */
    internal val leadingSmIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    internal val trailingSmIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    internal val iconOnlySmIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    internal val loadingFullWidthIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    /**
     * This is typed as a FlowRowScope extension so it can be handed directly to FlowRow's content
     * parameter. Each Spacer is sized 12 dp square, which makes a 12 dp gap between items in a
     * row. The two spacers after the XXL button double that gap to 24 dp, separating the size
     * samples from the icon samples. The final button pairs a 118 dp width modifier with
     * isFullWidth and isLoading. The result of that pairing depends on how KYButton combines those
     * arguments.
     */
    internal val sizeAndIconSamples: @Composable FlowRowScope.() -> Unit = {
        KYButton(
            onClick = {},
            label = "Button Sm",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Sm,
            iconType = IconType.False
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "Button Md",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Md,
            iconType = IconType.False
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "Button Lg",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Lg,
            iconType = IconType.False
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "Button Xl",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Xl,
            iconType = IconType.False
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "Button XXL",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Xxl,
            iconType = IconType.False
        )
        Spacer(Modifier.size(12.dp))
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "Leading SM",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Sm,
            iconType = IconType.Leading,
            icon = leadingSmIcon,
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "Trailing SM",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Sm,
            iconType = IconType.Trailing,
            icon = trailingSmIcon,
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            onClick = {},
            label = "PrimaryBrand",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Sm,
            iconType = IconType.Only,
            icon = iconOnlySmIcon,
        )
        Spacer(Modifier.size(12.dp))
        KYButton(
            modifier = Modifier.width(118.dp),
            onClick = {},
            label = "PrimaryBrand",
            buttonStyle = ButtonStyle.PrimaryBrand,
            buttonSize = ButtonSize.Sm,
            isFullWidth = true,
            isLoading = true,
            iconType = IconType.Leading,
            icon = loadingFullWidthIcon
        )
        Spacer(Modifier.size(12.dp))

    }
    /**
     * Icon slots for the column samples below, one lambda for each button that takes an icon.
     */
    internal val leadingMdIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    internal val secondLeadingMdIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    internal val secondaryIconOnlyIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Done, null) }
    /**
     * Uses the Send glyph, unlike the Done glyph in the other samples, so the tertiary sample
     * shows a different icon.
     */
    internal val tertiaryFocusedIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Send, null) }
    /**
     * The two error-style samples use the Error glyph.
     */
    internal val errorPrimaryIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Error,null) }
    internal val errorSecondaryIcon: @Composable () -> Unit = { Icon(Icons.Default.Error,null) }
    /**
     * Composable entry that lays out the whole gallery. It passes no modifier to the outer Column
     * beyond fillMaxSize, so the gallery takes whatever space the caller gives it.
     */
    internal val preview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FlowRow wraps sizeAndIconSamples onto further lines when the available width runs
            // out, instead of clipping them.
            FlowRow(
                content = sizeAndIconSamples
            )
            // Height-only spacers give the vertical gap between the stacked samples in the Column.
            Spacer(Modifier.height(12.dp))
            // Md leading-icon sample. The next button repeats this configuration with its own icon
            // lambda.
            KYButton(
                onClick = {},
                label = "PrimaryBrand",
                buttonStyle = ButtonStyle.PrimaryBrand,
                buttonSize = ButtonSize.Md,
                iconType = IconType.Leading,
                icon = leadingMdIcon,
            )
            Spacer(Modifier.height(12.dp))
            KYButton(
                onClick = {},
                label = "PrimaryBrand",
                buttonStyle = ButtonStyle.PrimaryBrand,
                buttonSize = ButtonSize.Md,
                iconType = IconType.Leading,
                icon = secondLeadingMdIcon
            )
            Spacer(Modifier.height(12.dp))
            // Trailing icon type with no icon argument, so KYButton's default for icon applies.
            KYButton(
                onClick = {},
                label = "Hover",
                buttonStyle = ButtonStyle.PrimaryBrand,
                buttonSize = ButtonSize.Xl,
                iconType = IconType.Trailing,
            )
            Spacer(Modifier.height(12.dp))
            // Same configuration as the previous button but with a fixed 36 dp height, 10 dp
            // horizontal content padding and an explicit isSelected of false. This shows how these
            // overrides change the Xl size.
            KYButton(
                onClick = {},
                label = "Hover",
                buttonStyle = ButtonStyle.PrimaryBrand,
                buttonSize = ButtonSize.Xl,
                iconType = IconType.Trailing,
                modifier = Modifier.height(36.dp),
                contentModifier = Modifier.padding(horizontal = 10.dp),
                isSelected = false,
            )
            Spacer(Modifier.height(12.dp))
            // Icon-only secondary sample with no label argument and isFullWidth explicitly false.
            KYButton(
                onClick = {},
                isFullWidth = false,
                buttonStyle = ButtonStyle.SecondaryBrand,
                buttonSize = ButtonSize.Lg,
                iconType = IconType.Only,
                icon = secondaryIconOnlyIcon,
            )
            Spacer(Modifier.height(12.dp))
            // Loading sample that leaves iconType and icon at KYButton's defaults.
            KYButton(
                onClick = {},
                label = "Loading",
                buttonStyle = ButtonStyle.SecondaryGray,
                buttonSize = ButtonSize.Md,
                isLoading = true
            )
            Spacer(Modifier.height(12.dp))
            // Tertiary color style at Sm size with a leading Send icon.
            KYButton(
                onClick = {},
                label = "Tertiary Focused",
                buttonStyle = ButtonStyle.TertiaryColor,
                buttonSize = ButtonSize.Sm,
                iconType = IconType.Leading,
                icon = tertiaryFocusedIcon,
            )
            Spacer(Modifier.height(12.dp))
            // Error primary style with a leading Error icon.
            KYButton(
                onClick = {},
                label = "Error Primary",
                buttonStyle = ButtonStyle.ErrorPrimary,
                buttonSize = ButtonSize.Md,
                iconType = IconType.Leading,
                icon = errorPrimaryIcon,
            )
            Spacer(Modifier.height(12.dp))
            // Error secondary style with a leading Error icon, shown directly after the primary
            // variant for comparison.
            KYButton(
                onClick = {},
                label = "Error Secondary",
                buttonStyle = ButtonStyle.ErrorSecondary,
                buttonSize = ButtonSize.Md,
                iconType = IconType.Leading,
                icon = errorSecondaryIcon,
            )
        }
    }
}
