/*
 * Provides a themed outlined button whose look is fixed by two sealed token tables: Size gives the
 * height, padding, corner radius, icon spacing and text style, and Hierarchy gives the enabled and
 * disabled colours. CVButton reads both tables at composition time, since every token getter is
 * @Composable and reads CommonTheme. It then maps Status to the enabled flag and border colour,
 * and IConAlign to the content order: icon then text, text then icon, or a lone icon in a square
 * button. Icons are tinted with the current content colour, so they follow the same enabled or
 * disabled colour as the text.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton.Hierarchy
import com.dallefen.cvdesign.CVButton.IConAlign
import com.dallefen.cvdesign.CVButton.Size
import com.dallefen.cvdesign.CVButton.Status
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Lays out one button. hierarchy and size are required, and status defaults to DEFAULT. An icon
 * only appears when icon is non-null. Passing ONLY with a null icon gives an empty button of
 * iconOnlySize.
 */
@Composable
fun CVButton(
    hierarchy: Hierarchy,
    size: Size,
    text: String,
    modifier: Modifier = Modifier,
    status: Status = Status.DEFAULT,
    icon: Painter? = null,
    iconAlign: IConAlign = IConAlign.LEADING,
    onClick: () -> Unit = {},
) {

    // The material button switches to the disabled pair whenever enabled is false, which here
    // means status is DISABLE, so each Hierarchy must supply both pairs.
    val colors = ButtonDefaults
        .buttonColors(
            backgroundColor = hierarchy.backgroundColor,
            contentColor = hierarchy.textColor,
            disabledBackgroundColor = hierarchy.disableBackgroundColor,
            disabledContentColor = hierarchy.disableTextColor
        )

    // The border is always 1dp wide. For hierarchies that keep the base Transparent border colours
    // it takes up space but is invisible.
    val borderStroke =
        BorderStroke(
            1.dp, if (status == Status.DEFAULT) hierarchy.borderColor
            else hierarchy.disableBorderColor
        )

    // An icon-only button gets no content padding, so the 24dp icon is centred in the iconOnlySize
    // square. For md's 40dp that leaves (40 - 24) / 2 = 8dp on each side.
    val contentPadding =
        if (iconAlign == IConAlign.ONLY) PaddingValues(0.dp)
        else PaddingValues(size.paddingHorizontal, size.paddingVertical)

    // Height, or both sides for an icon-only button, is fixed by size, and clicks only fire while
    // status is DEFAULT.
    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier
            .then(
                if (iconAlign == IConAlign.ONLY) Modifier.size(size.iconOnlySize)
                else Modifier.height(size.height)
            ),
        enabled = status == Status.DEFAULT,
        shape = RoundedCornerShape(size.radius),
        border = borderStroke,
        colors = colors,
        contentPadding = contentPadding
    ) {

        // The Row centres its content both ways, so text and icon stay in the middle when a
        // caller's modifier widens the button.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // With ONLY, the icon is drawn with no spacer, and the text below is not rendered.
            if (iconAlign == IConAlign.ONLY)
                icon
                    ?.let {
                        Icon(painter = it,
                            contentDescription = "",
                            modifier =
                            Modifier.size(24.dp),
                            tint = LocalContentColor.current
                        )
                    }
            else {

                // For LEADING, the spacer is drawn only inside the let, so a missing icon leaves
                // no gap before the text.
                if (iconAlign == IConAlign.LEADING)
                    icon?.let {
                        Icon(painter = it,
                            contentDescription = "",
                            modifier =
                            Modifier.size(24.dp),
                            tint = LocalContentColor.current
                        ); HorizontalSpacer(size.iconPadding)
                    }
            }

            // The text colour is read from LocalContentColor, which the button sets from colors
            // for its enabled state. The alpha comes from LocalContentAlpha, so the text changes
            // with Status together with the icons.
            if (iconAlign != IConAlign.ONLY)
            Text(
                text = text,
                color = LocalContentColor.current
                    .copy(alpha = LocalContentAlpha.current),
                style = size.textStyle
            )

            // For TRAILING the spacer comes before the icon and, as with LEADING, only when an
            // icon is given.
            if (iconAlign == IConAlign.TRAILING)
                icon?.let {
                    HorizontalSpacer(size.iconPadding)
                    Icon(painter = it,
                        contentDescription = "",
                        modifier =
                        Modifier.size(24.dp),
                        tint = LocalContentColor.current
                    )
                }
        }
    }
}


@Preview()
@Composable
fun previewCvButtons() {
}

/**
 * Namespace for the token tables and enums that CVButton imports directly.
 */
object CVButton {
    /**
     * The base getters return 0dp and an empty TextStyle. Every listed size overrides height, both
     * paddings, iconOnlySize and textStyle. All sizes keep the base radius, and only xl2 overrides
     * iconPadding.
     */
    sealed class Size {

        open val height: Dp @Composable get() = 0.dp
        open val paddingHorizontal: Dp @Composable get() = 0.dp
        open val paddingVertical: Dp @Composable get() = 0.dp
        open val radius: Dp @Composable get() = CommonTheme.spacing.buttonRadiusDefault
        open val iconPadding: Dp @Composable get() = CommonTheme.spacing.spacingSpacingMd
        open val iconOnlySize: Dp @Composable get() = 0.dp
        open val textStyle: TextStyle @Composable get() = TextStyle()


        // Size 2XL
        object xl2 : Size() {
            // The height uses a numeric font token from the theme as a dp count, so changing that
            // token also changes the button height.
            override val height: Dp @Composable get() = CommonTheme.textUnit.font.paragraphSpacingText2xs.dp
            override val paddingHorizontal: Dp @Composable get() = CommonTheme.spacing.spacingSpacing4Xl
            override val paddingVertical: Dp @Composable get() = CommonTheme.spacing.spacingSpacingXl
            override val iconPadding: Dp @Composable get() = CommonTheme.spacing.spacingSpacing2Xl
            // xl2 and xl have fixed icon-only squares of 64dp and 56dp rather than theme tokens.
            override val iconOnlySize: Dp @Composable get() = 64.dp
            override val textStyle: TextStyle
                @Composable get() = CommonTheme.typography.textMdSemiBold

        }

        // Size XL
        object xl : Size() {
            override val height: Dp @Composable get() = CommonTheme.textUnit.font.paragraphSpacingDisplayXl.dp
            override val paddingHorizontal: Dp @Composable get() = CommonTheme.spacing.spacingSpacing2Xl
            override val paddingVertical: Dp @Composable get() = CommonTheme.spacing.spacingSpacingLg
            override val iconOnlySize: Dp @Composable get() = 56.dp
            override val textStyle: TextStyle @Composable get() = CommonTheme.typography.textMdSemiBold
        }

        // Size LG
        object lg : Size() {
            override val height: Dp @Composable get() = CommonTheme.textUnit.font.paragraphSpacingDisplayLg.dp
            override val paddingHorizontal: Dp @Composable get() = CommonTheme.spacing.spacingSpacing2Xl
            override val paddingVertical: Dp @Composable get() = CommonTheme.spacing.spacingSpacingLg
            /**
             * lg's icon-only square uses the same token as its height, so an icon-only lg button
             * is as tall as a text lg button.
             */
            override val iconOnlySize: Dp @Composable get() = CommonTheme.textUnit.font.paragraphSpacingDisplayLg.dp
            override val textStyle: TextStyle @Composable get() = CommonTheme.typography.textMdSemiBold

        }

        // Size MD
        object md : Size() {
            override val height: Dp @Composable get() = CommonTheme.textUnit.font.lineHeightDisplayMd.dp
            override val paddingHorizontal: Dp @Composable get() = CommonTheme.spacing.spacingSpacing2Xl
            override val paddingVertical: Dp @Composable get() = CommonTheme.spacing.spacingSpacingLg

            /**
             * md's icon-only square is a fixed 40dp and does not come from its height token.
             */
            override val iconOnlySize: Dp @Composable get() = 40.dp

            override val textStyle: TextStyle @Composable get() = CommonTheme.typography.textSmSemiBold
        }

        // Size SM
        object sm : Size() {
            override val height: Dp @Composable get() = CommonTheme.textUnit.font.paragraphSpacingDisplayMd.dp
            override val paddingHorizontal: Dp @Composable get() = CommonTheme.spacing.spacingSpacingXl
            override val paddingVertical: Dp @Composable get() = CommonTheme.spacing.spacingSpacingMd
            /**
             * As with lg, sm's icon-only square uses its height token.
             */
            override val iconOnlySize: Dp @Composable get() = CommonTheme.textUnit.font.paragraphSpacingDisplayMd.dp
            override val textStyle: TextStyle @Composable get() = CommonTheme.typography.textSmSemiBold
        }


    }

    /**
     * Every base colour is Transparent, so any colour a hierarchy does not override shows nothing.
     * TertiaryGray overrides only its text colours, so it draws with no fill and no visible border
     * in either state.
     */
    sealed class Hierarchy {
        open val backgroundColor: Color @Composable get() = Color.Transparent
        open val disableBackgroundColor: Color @Composable get() = Color.Transparent
        open val textColor: Color @Composable get() = Color.Transparent
        open val disableTextColor: Color @Composable get() = Color.Transparent
        open val borderColor: Color @Composable get() = Color.Transparent
        /**
         * Only SuccessPrimary, TertiaryColor and SecondaryGray override the border colours. Every
         * other hierarchy keeps a transparent border.
         */
        open val disableBorderColor: Color @Composable get() = Color.Transparent

        /**
         * PrimaryMindBrand, Mindfulness and Challenge return the same four colour tokens, so their
         * buttons look the same.
         */
        object PrimaryMindBrand : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgBrandPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextPrimaryOnBrand
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgDisabled
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }

        object PrimaryBrand : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgBrandSolid
            override val textColor @Composable get() = CommonTheme.color.textColorTextPrimaryOnBrand
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgDisabled
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }
        object Mindfulness : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgBrandPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextPrimaryOnBrand
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgDisabled
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }
        object Challenge : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgBrandPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextPrimaryOnBrand
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgDisabled
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }

        /**
         * ErrorPrimary keeps the same text colour when disabled and signals the disabled state
         * only through the utilityError200 background.
         */
        object ErrorPrimary : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgErrorSolid
            override val textColor @Composable get() = CommonTheme.color.textColorTextPrimaryOnBrand
            override val disableBackgroundColor @Composable get() = CommonTheme.color.utilityError200
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPrimaryOnBrand
        }

        /**
         * When disabled, SuccessPrimary falls back to the plain primary background and a disabled
         * border.
         */
        object SuccessPrimary : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgSuccessPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextSuccessAlt
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
            override val borderColor @Composable get() = CommonTheme.color.borderColorBorderSuccess
            override val disableBorderColor @Composable get() = CommonTheme.color.borderColorBorderDisabled
        }

        object SecondaryBrand : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgBrandPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextBrandSecondary
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgDisabled
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }

        object TertiaryColor : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextBrandPrimary
            override val borderColor @Composable get() = CommonTheme.color.borderColorBorderBrandSolid
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
            override val disableBorderColor @Composable get() = CommonTheme.color.borderColorBorderDisabled
        }

        object SecondaryGray : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextSecondary
            override val borderColor @Composable get() = CommonTheme.color.borderColorBorderPrimary
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
            override val disableBorderColor @Composable get() = CommonTheme.color.borderColorBorderDisabled
        }

        object TertiaryGray : Hierarchy() {
            override val textColor @Composable get() = CommonTheme.color.textColorTextSecondary
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }

        object ErrorSecondary : Hierarchy() {
            override val backgroundColor @Composable get() = CommonTheme.color.backgroundColorBgErrorPrimary
            override val textColor @Composable get() = CommonTheme.color.textColorTextErrorAlt
            override val disableBackgroundColor @Composable get() = CommonTheme.color.backgroundColorBgDisabled
            override val disableTextColor @Composable get() = CommonTheme.color.textColorTextPlaceholderSubtitle
        }
    }

    /**
     * DISABLE sets enabled to false, which blocks onClick and selects the hierarchy's disabled
     * background, text and border colours.
     */
    enum class Status {
        DEFAULT, DISABLE
    }

    /**
     * With ONLY, the text argument is ignored and the button becomes an iconOnlySize square
     * without padding.
     */
    enum class IConAlign {
        LEADING, TRAILING, ONLY
    }
}
