package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import androidx.compose.ui.graphics.Color as ComposeColor

object CVBadge {
    sealed class Size {
        object lg : Size() {
            override val height: Dp
                @Composable get() = 32.dp
            override val iconOnlySize: Dp
                @Composable get() = 42.dp
            override val paddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingXl
            override val paddingVertical: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingSm
            /**
             * lg and md use the same Md spacing here, even though their paddingHorizontal values
             * differ.
             */
            override val hasIconPaddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingMd
            override val textStyle: TextStyle
                @Composable get() = CommonTheme.typography.textSmSemiBold
        }

        object md : Size() {
            override val height: Dp
                /**
                 * The numeric line height is reused as a dp value, so md height stays fixed and
                 * does not follow the user's font scale the way sp text would.
                 */
                @Composable get() = CommonTheme.textUnit.font.lineHeightTextLg.dp
            override val iconOnlySize: Dp
                @Composable get() = 34.dp
            override val paddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingLg
            override val paddingVertical: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingXs
            override val hasIconPaddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingMd
            override val textStyle: TextStyle
                @Composable get() = CommonTheme.typography.textSmSemiBold
        }

        object sm : Size() {
            override val height: Dp
                @Composable get() = 22.dp
            override val iconOnlySize: Dp
                @Composable get() = 26.dp
            override val paddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingMd
            override val paddingVertical: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingXxs
            override val hasIconPaddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingXs
            override val textStyle: TextStyle
                /**
                 * All three sizes use the same text style and differ only in their dimensions.
                 */
                @Composable get() = CommonTheme.typography.textSmSemiBold
        }

        /**
         * A size that does not override a 0.dp default collapses that dimension rather than
         * failing, so a missing override shows up only on screen.
         */
        open val height: Dp
            @Composable get() = 0.dp

        open val iconOnlySize: Dp
            @Composable get() = 0.dp

        open val paddingHorizontal: Dp
            @Composable get() = 0.dp

        open val paddingVertical: Dp
            @Composable get() = 0.dp

        open val hasIconPaddingHorizontal: Dp
            @Composable get() = 0.dp

        /**
         * No shown size overrides this, so it resolves to 0.dp for lg, md and sm alike.
         */
        open val iconOnlyPadding: Dp
            @Composable get() = 0.dp

        /**
         * Neither radius is overridden, so all sizes share the same corner values from the theme.
         */
        open val radius: Dp
            @Composable get() = CommonTheme.spacing.badgeRadiusDefault

        open val onlyRadius: Dp
            @Composable get() = CommonTheme.spacing.badgeRadiusRound

        open val textStyle: TextStyle
            @Composable get() = TextStyle()
    }

    enum class IConAlign { LEFT, RIGHT, ONLY }

    /**
     * Each color supplies a soft pair (backgroundColor/textColor) and a solid pair
     * (solidBackgroundColor/solidTextColor). Every shown color uses white solid text.
     */
    sealed class Color {
        object Gray : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgSecondary
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextSecondary
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgPrimarySolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderPrimary
        }

        /**
         * The soft background is the same solid brand fill as solidBackgroundColor, so Brand looks
         * solid in both modes. That is why it pairs white icons with brand-secondary text.
         */
        object Brand : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgBrandSolid
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextBrandSecondary
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgBrandSolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderBrand
            override val iconColor: ComposeColor
                @Composable get() = CommonTheme.color.foregroundColorFgWhite
        }

        object Error : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgErrorPrimary
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextErrorAlt
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgErrorSolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderError
        }

        object Warning : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgWarningPrimary
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWarningAlt
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgWarningSolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderWarning
        }

        /**
         * Info shares its background, solid background and border with Gray. It differs only in
         * text and icon color.
         */
        object Info : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgSecondary
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextInfoAlt
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgPrimarySolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderPrimary
            override val iconColor: ComposeColor
                @Composable get() = CommonTheme.color.foregroundColorFgInfoPrimary
        }

        object Success : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgSuccessPrimary
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextSuccessAlt
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgSuccessSolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderSuccess
        }

        /**
         * White differs from Gray only in its soft background, and uses the primary rather than
         * the secondary background.
         */
        object White : Color() {
            override val backgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val textColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextSecondary
            override val solidBackgroundColor: ComposeColor
                @Composable get() = CommonTheme.color.backgroundColorBgPrimarySolid
            override val solidTextColor: ComposeColor
                @Composable get() = CommonTheme.color.textColorTextWhite
            override val borderColor: ComposeColor
                @Composable get() = CommonTheme.color.borderColorBorderPrimary
        }

        /**
         * The Transparent defaults mean a color that skips an override draws no fill, text or
         * border instead of failing.
         */
        open val backgroundColor: ComposeColor
            @Composable get() = ComposeColor.Transparent

        open val textColor: ComposeColor
            @Composable get() = ComposeColor.Transparent

        open val borderColor: ComposeColor
            @Composable get() = ComposeColor.Transparent

        /**
         * Unlike the transparent defaults, the solid pair falls back to the theme's disabled and
         * placeholder colors.
         */
        open val solidBackgroundColor: ComposeColor
            @Composable get() = CommonTheme.color.backgroundColorBgDisabled

        open val solidTextColor: ComposeColor
            @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle

        /**
         * Only Brand and Info override this. Every other color uses the tertiary foreground for
         * its icon.
         */
        open val iconColor: ComposeColor
            @Composable get() = CommonTheme.color.foregroundColorFgTertiary
    }
}
