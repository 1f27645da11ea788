/*
 * Draws a small rounded badge as a Material OutlinedButton whose look comes from two sealed-class
 * tables. CVBadge.Size gives each size its height, icon-only square edge, paddings, corner radii
 * and text style. CVBadge.Color gives each tone a plain palette, a solid palette, a border color
 * and an icon tint. All of these are read from CommonTheme through @Composable getters, so they
 * can only be read during composition. The CVBadge function decides whether the badge is
 * icon-only, picks shape, border, colors and padding from those tables, then lays out icon and
 * text in a Row by IConAlign, while budgetIconSize fixes either a square size or just the height.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Namespace that shares its name with the CVBadge composable below, so callers write
 * CVBadge.Size.sm or CVBadge.Color.Brand next to a CVBadge(...) call.
 */
object CVBadge {
    /**
     * Each size is an object overriding the open getters; any getter it leaves alone falls back to
     * the base value, so radius and onlyRadius come from the theme for all three sizes.
     */
    sealed class Size {
        /**
         * Largest size: a 32.dp tall pill with text, or a 42.dp square when icon-only, as applied
         * by budgetIconSize.
         */
        object lg : Size() {
            override val height: Dp
                @Composable get() = 32.dp
            override val iconOnlySize: Dp
                @Composable get() = 42.dp
            override val paddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingXl
            override val paddingVertical: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingSm
            override val hasIconPaddingHorizontal: Dp
                @Composable get() = CommonTheme.spacing.spacingSpacingMd
            override val textStyle: TextStyle
                @Composable get() = CommonTheme.typography.textSmSemiBold
        }

        /**
         * Unlike the other sizes, the height is the theme's lineHeightTextLg number reinterpreted
         * as dp, so changing that font token also changes this badge's height.
         */
        object md : Size() {
            override val height: Dp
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

        /**
         * Smallest size: 22.dp tall, or a 26.dp square when icon-only; with both icon and text it
         * narrows horizontal padding from spacingSpacingMd to spacingSpacingXs.
         */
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
                @Composable get() = CommonTheme.typography.textSmSemiBold
        }

        /**
         * 0.dp fallback for this and the next four getters; all three sizes override each of them,
         * so it only shows for a new size that does not.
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

        open val iconOnlyPadding: Dp
            @Composable get() = 0.dp

        /**
         * Corner radius for badges with text; no size overrides it, so all sizes share the theme's
         * badgeRadiusDefault.
         */
        open val radius: Dp
            @Composable get() = CommonTheme.spacing.badgeRadiusDefault

        /**
         * Used instead of radius when the badge is icon-only.
         */
        open val onlyRadius: Dp
            @Composable get() = CommonTheme.spacing.badgeRadiusRound

        /**
         * Fallback only: all three sizes use textSmSemiBold, and CVBadge still forces fontSize to
         * 12.sp on top of it.
         */
        open val textStyle: TextStyle
            @Composable get() = TextStyle()
    }

    /**
     * LEFT and ONLY both put the icon before the text, RIGHT puts it after; ONLY does not itself
     * make a badge icon-only, which is decided by text being null with an icon present.
     */
    enum class IConAlign { LEFT, RIGHT, ONLY }

    /**
     * Each tone supplies a plain pair (backgroundColor, textColor) used when solid is false, a
     * solid pair used when solid is true, and a borderColor that is drawn only for non-solid
     * badges with border set.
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
         * Plain and solid backgrounds are both backgroundColorBgBrandSolid, so the solid flag only
         * switches the text between textColorTextBrandSecondary and white; the icon tint is
         * overridden to white.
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

        /**
         * Error, Warning and Success follow one pattern: a primary background with an Alt text
         * color when plain, a solid background with white text when solid, a matching border, and
         * the base icon tint.
         */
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
         * Same backgrounds and border as Gray; only textColor and its own iconColor differ.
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
         * Same as Gray except the plain backgroundColor, which is backgroundColorBgPrimary.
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
         * Transparent fallbacks; all seven tones override these three.
         */
        open val backgroundColor: ComposeColor
            @Composable get() = ComposeColor.Transparent

        open val textColor: ComposeColor
            @Composable get() = ComposeColor.Transparent

        open val borderColor: ComposeColor
            @Composable get() = ComposeColor.Transparent

        /**
         * Fallbacks for the solid pair; all seven tones override both.
         */
        open val solidBackgroundColor: ComposeColor
            @Composable get() = CommonTheme.color.backgroundColorBgDisabled

        open val solidTextColor: ComposeColor
            @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle

        /**
         * Tint for every tone except Brand and Info; it does not follow solid, so a solid Gray
         * badge draws a foregroundColorFgTertiary icon beside white text.
         */
        open val iconColor: ComposeColor
            @Composable get() = CommonTheme.color.foregroundColorFgTertiary
    }
}

/**
 * The onclick callback is passed straight to the button, so even a decorative badge is a clickable
 * button with the default no-op handler.
 */
@Composable
fun CVBadge(
    color : CVBadge.Color,
    size : CVBadge.Size,
    modifier : Modifier = Modifier,
    text : String? = null,
    solid : Boolean = true,
    border : Boolean = false,
    icon : Painter? = null,
    iconAlign : CVBadge.IConAlign = CVBadge.IConAlign.LEFT,
    onclick : () -> Unit = {},
){
    // text 없이 icon 만 있으면 iconOnly 를 의미한다.
    val iconOnly = text == null && icon != null
    // Gap between icon and text: spacingSpacingXs normally, 0.dp when icon-only so the spacer
    // emitted after a left icon adds no width. If text and icon are both null the badge is not
    // icon-only and draws an empty Text at normal height and padding.
    val iconPadding = when{
        iconOnly -> 0.dp
        else -> CommonTheme.spacing.spacingSpacingXs
    }
    // OutlinedButton hands contentColor down as LocalContentColor, which the Text reads; the icon
    // ignores it and uses color.iconColor. A 1.dp stroke is always set but is colored only when
    // border is true and solid is false, so solid badges never show a border.
    OutlinedButton(
        onClick = { onclick() },
        modifier = modifier.budgetIconSize(iconOnly = iconOnly, size = size),
        shape = RoundedCornerShape(if(iconOnly)size.onlyRadius else size.radius),
        border = BorderStroke(1.dp,if(border && !solid) color.borderColor else Color.Transparent),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if(solid) color.solidBackgroundColor else color.backgroundColor,
            contentColor = if(solid) color.solidTextColor else color.textColor,
        ),
        contentPadding = PaddingValues(
            horizontal = when{
                // Icon-only badges get no padding, so the 18.dp icon sits inside the iconOnlySize
                // square, e.g. 26.dp for sm.
                iconOnly -> 0.dp
                // With both icon and text, hasIconPaddingHorizontal replaces paddingHorizontal,
                // e.g. md goes from spacingSpacingLg to spacingSpacingMd on each side.
                icon != null -> size.hasIconPaddingHorizontal
                else -> size.paddingHorizontal
            },
            vertical = when{
                // Vertical padding lies inside the fixed height from budgetIconSize, e.g. sm is
                // 22.dp tall with spacingSpacingXxs above and below the content.
                iconOnly -> 0.dp
                else -> size.paddingVertical
            }
        )
    ){
        // Emits up to three parts in order: a leading icon with spacer, the text, then a trailing
        // spacer with icon.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ){
            // ONLY is handled exactly like LEFT; an icon-only badge set to RIGHT is drawn by the
            // last branch instead, so both give a lone icon.
            if((iconAlign == CVBadge.IConAlign.LEFT || iconAlign == CVBadge.IConAlign.ONLY) && icon != null ){
                Icon( // 아이콘을 불러온다.
                    icon,
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = color.iconColor
                )
                HorizontalSpacer(iconPadding) // 아이콘과 텍스트 사이에 거리를 넣어준다.
            }
            // Text is skipped only for icon-only badges, and null text becomes an empty string.
            // Its color is the button's content color with the current content alpha, and 12.sp
            // overrides the style's font size for every size.
            if(!iconOnly) {
                Text(
                    text = text ?: "",
                    color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                    style = size.textStyle,
                    fontSize = 12.sp
                )
            }
            // Drawn only for RIGHT; for an icon-only badge iconPadding is 0.dp, so the spacer
            // before the icon adds no width.
            if(iconAlign == CVBadge.IConAlign.RIGHT && icon != null){
                HorizontalSpacer(iconPadding) // 아이콘과 텍스트 사이에 거리를 넣어준다.
                Icon( // 아이콘을 불러온다.
                    icon,
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = color.iconColor
                )
            }
        }
    }
}

/**
 * One row each for sm, md and lg, each with a text badge with a right icon, then icon-only badges
 * aligned LEFT and RIGHT, all solid Brand.
 */
@Preview(showBackground = true)
@Composable
fun CVBadgePreview() {
    // Wraps the content so the theme getters used by the sizes and colors resolve against
    // CommonTheme in the preview.
    CommonTheme(){
        Column{
            Row{
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.sm,
                    text = "카테고리",
                    solid = true,
                    border = false,
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    icon = painterResource(R.drawable.logo_cv_400),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.sm,
                    text = null,
                    solid = true,
                    border = false,
                    icon = painterResource(R.drawable.logo_cv_400),
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    iconAlign = CVBadge.IConAlign.LEFT,
                )
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.sm,
                    text = null,
                    solid = true,
                    border = false,
                    icon = painterResource(R.drawable.logo_cv_400),
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
            }

            Row{
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.md,
                    text = "카테고리",
                    solid = true,
                    border = false,
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    icon = painterResource(R.drawable.logo_cv_400),
                    iconAlign = CVBadge.IConAlign.RIGHT,

                )
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.md,
                    text = null,
                    solid = true,
                    border = false,
                    icon = painterResource(R.drawable.logo_cv_400),
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    iconAlign = CVBadge.IConAlign.LEFT,
                )
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.md,
                    text = null,
                    solid = true,
                    border = false,
                    icon = painterResource(R.drawable.logo_cv_400),
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
            }

            Row{
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.lg,
                    text = "카테고리",
                    solid = true,
                    border = false,
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    icon = painterResource(R.drawable.logo_cv_400),
                    iconAlign = CVBadge.IConAlign.RIGHT,

                )
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.lg,
                    text = null,
                    solid = true,
                    border = false,
                    icon = painterResource(R.drawable.logo_cv_400),
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    iconAlign = CVBadge.IConAlign.LEFT,
                )
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.lg,
                    text = null,
                    solid = true,
                    border = false,
                    icon = painterResource(R.drawable.logo_cv_400),
                    modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXs),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
            }
        }
    }
}

private fun Modifier.budgetIconSize(iconOnly: Boolean, size: CVBadge.Size): Modifier
= composed { if (iconOnly) size(size.iconOnlySize) else height(size.height) }
