/*
 * Holds theme-driven style tokens for an icon container: a color palette (background, icon,
 * border) and a size scale (container edge, corner radius, icon height and width, border width).
 * Every value is exposed through a @Composable getter, so theme-backed values are read from
 * CommonTheme during composition rather than fixed when the objects load. Each sealed class
 * supplies defaults, and its variants override only what differs. Color and Size do not refer to
 * each other, so any Color variant can be paired with any Size variant.
 */
package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object KYIconLight {
    /**
     * The transparent defaults mean that a property a variant does not override draws nothing.
     * Only White overrides borderColor, so every other variant's border stays invisible even
     * though Size gives it a 1.dp width.
     */
    sealed class Color {
        open val backgroundColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = androidx.compose.ui.graphics.Color.Transparent

        open val iconColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = androidx.compose.ui.graphics.Color.Transparent

        open val borderColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = androidx.compose.ui.graphics.Color.Transparent

        /**
         * Brand uses the hover shade of the solid brand background as its fill, with the alternate
         * white foreground for the icon.
         */
        object Brand : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgBrandSolidHover
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.foregroundColorFgWhiteAlt
        }

        /**
         * White is the only variant with a visible border: a primary background and border, with
         * the icon in the primary brand foreground color.
         */
        object White : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgPrimary
            override val borderColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.borderColorBorderPrimary
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.foregroundColorFgBrandPrimary
        }

        /**
         * Success, Warning and Info take their icon color from the 500 step of their utility
         * palette.
         */
        object Success : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgSuccessPrimary
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilitySuccess500
        }

        object Warning : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgWarningPrimary
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityWarning500
        }

        /**
         * Error takes its icon color from the 600 utility step rather than the 500 step used by
         * the other status variants.
         */
        object Error : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgErrorPrimary
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityError600
        }

        /**
         * Gray pairs a tertiary background with a tertiary foreground and reads no utility
         * palette.
         */
        object Gray : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgTertiary
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.foregroundColorFgTertiary
        }

        object Info : Color() {
            override val backgroundColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgInfoPrimary
            override val iconColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityInfo500
        }
    }

    /**
     * Across all six variants, the icon edge is half the container edge: 48 gives 24, 40 gives 20,
     * 32 gives 16 and 24 gives 12. Only the 0.dp defaults break this rule, and they collapse the
     * container entirely.
     */
    sealed class Size {
        open val size: Dp @Composable get() = 0.dp
        open val radius: Dp @Composable get() = 0.dp
        open val iconHeight: Dp @Composable get() = 0.dp
        open val iconWidth: Dp @Composable get() = 0.dp
        /**
         * No variant overrides this, so every size reports a 1.dp border.
         */
        open val borderWidth: Dp @Composable get() = 1.dp

        /**
         * This variant and buttonRadiusRound share a 48.dp container and a 24.dp icon. They differ
         * only in which theme radius they read.
         */
        object buttonRadiusFull : Size() {
            override val size: Dp
                @Composable
                get() = 48.dp
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.radiusRadiusFull
            override val iconHeight: Dp
                @Composable
                get() = 24.dp
            override val iconWidth: Dp
                @Composable
                get() = 24.dp
        }

        object buttonRadiusRound : Size() {
            override val size: Dp
                @Composable
                get() = 48.dp
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.buttonRadiusRound
            override val iconHeight: Dp
                @Composable
                get() = 24.dp
            override val iconWidth: Dp
                @Composable
                get() = 24.dp
        }

        /**
         * The lg, md and sm variants each step the container down by 8.dp and the icon by 4.dp.
         */
        object lg : Size() {
            override val size: Dp
                @Composable
                get() = 40.dp
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.iconRadiusLg
            override val iconHeight: Dp
                @Composable
                get() = 20.dp
            override val iconWidth: Dp
                @Composable
                get() = 20.dp
        }

        object md : Size() {
            override val size: Dp
                @Composable
                get() = 32.dp
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.iconRadiusMd
            override val iconHeight: Dp
                @Composable
                get() = 16.dp
            override val iconWidth: Dp
                @Composable
                get() = 16.dp
        }

        /**
         * Here the icon dimensions are declared before the radius. The order of overrides has no
         * effect on the values returned.
         */
        object sm : Size() {
            override val size: Dp
                @Composable
                get() = 24.dp
            override val iconHeight: Dp
                @Composable
                get() = 12.dp
            override val iconWidth: Dp
                @Composable
                get() = 12.dp
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.iconRadiusSm
        }

        /**
         * xl has the same 48.dp and 24.dp dimensions as both button variants but reads
         * radiusRadius2Xl for its corners.
         */
        object xl : Size() {
            override val size: Dp
                @Composable
                get() = 48.dp
            override val iconHeight: Dp
                @Composable
                get() = 24.dp
            override val iconWidth: Dp
                @Composable
                get() = 24.dp
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.radiusRadius2Xl
        }
    }
}
