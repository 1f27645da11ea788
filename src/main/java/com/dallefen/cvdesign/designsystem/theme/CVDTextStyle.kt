/*
 * Builds Compose TextStyle values for a fixed scale of sizes and weights. Each getter pairs a font
 * size and line height from CommonTheme.textUnit.font with a family from either the text or the
 * display font library that CVDTypographyConfig supplies. Every style goes through one private
 * builder, which aligns text to the start and turns whole-number sizes into sp. Only widgetTitle
 * reads the optional theme parser and ThemeUtils, and it falls back to textMdBold when they give
 * it nothing. The getters are composable, so they must be read during composition, and each read
 * builds a new TextStyle.
 */
package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Both constructor values are nullable and only widgetTitle reads them, so an instance built with
 * no arguments still serves every fixed style.
 */
class CVDTextStyle(
    private val theme: ThemeUtils? = null,
    private val targetTheme: CommonThemeParser? = null,
) {

    /**
     * Weight defaults to null, so the fixed styles get their boldness only from the chosen font
     * family. Letter spacing stays unspecified unless a caller passes it.
     */
    @Composable
    private fun textStyle(
        fontSize: Int,
        lineHeight: Int,
        family: FontFamily,
        weight: FontWeight? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
    ) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = weight,
        fontFamily = family,
        letterSpacing = letterSpacing,
        textAlign = TextAlign.Start,
        lineHeight = lineHeight.sp,
    )

    /**
     * The text library backs the body styles and the display library backs the display-sized
     * styles and widgetTitle. Both are looked up again on every read.
     */
    @Composable
    private fun textFonts(): CVDFontLibrary = CVDTypographyConfig.textFontLibrary()

    @Composable
    private fun displayFonts(): CVDFontLibrary = CVDTypographyConfig.displayFontLibrary()

    /**
     * Picks a family by threshold. 700 and above gives bold, 600 to 699 gives semiBold, 500 to 599
     * gives medium, and anything lower, zero or negative included, gives regular. For example, 650
     * gives semiBold and 450 gives regular.
     */
    private fun fontFamilyForWeight(weight: Int, fontLibrary: CVDFontLibrary): FontFamily {
        return when {
            weight >= 700 -> fontLibrary.bold
            weight >= 600 -> fontLibrary.semiBold
            weight >= 500 -> fontLibrary.medium
            else -> fontLibrary.regular
        }
    }

    /**
     * Clamps the value to 1..1000, the range Compose FontWeight accepts. A configured 1200 becomes
     * 1000 and 0 becomes 1.
     */
    private fun fontWeightForValue(weight: Int): FontWeight = FontWeight(weight.coerceIn(1, 1000))

    // Uses the target theme's widget title typography when set, otherwise falls back to textMdBold.
    @get:Composable
    val widgetTitle: TextStyle
        get() {
            // Both the typography section and ThemeUtils must be present, or the title uses the
            // fixed bold medium style.
            val styleConfig = targetTheme?.typography ?: return textMdBold
            val themeUtils = theme ?: return textMdBold
            // getTargetNumber may return null per field, and toInt drops any fraction, so a
            // configured size of 15.7 becomes 15 sp.
            val fontSize = themeUtils.getTargetNumber(styleConfig.widgetTitleSize)?.toInt()
            val lineHeight = themeUtils.getTargetNumber(styleConfig.widgetTitleLineHeight)?.toInt()
            val weight = themeUtils.getTargetNumber(styleConfig.widgetTitleWeight)?.toInt()
            // Letter spacing is not passed through toInt, so a fractional value such as 0.5 keeps
            // its fraction.
            val letterSpacing = themeUtils.getTargetNumber(styleConfig.widgetTitleLetterSpacing)

            // Falls back only when all four values are missing. If even one is set, the custom
            // path runs and fills the rest with defaults.
            if (fontSize == null && lineHeight == null && weight == null && letterSpacing == null) {
                return textMdBold
            }

            // A missing weight defaults to 700. For example, with only size 18 configured, the
            // title uses 18 sp, the Md line height, displayFonts().bold and FontWeight(700). This
            // differs from textMdBold, which draws from the text library.
            val resolvedWeight = weight ?: 700

            // Unlike the fixed styles, this one sets an explicit FontWeight alongside the family,
            // so the numeric weight also reaches the TextStyle.
            return textStyle(
                fontSize = fontSize ?: CommonTheme.textUnit.font.sizeTextMd,
                lineHeight = lineHeight ?: CommonTheme.textUnit.font.lineHeightTextMd,
                family = fontFamilyForWeight(resolvedWeight, displayFonts()),
                weight = fontWeightForValue(resolvedWeight),
                letterSpacing = letterSpacing?.sp ?: TextUnit.Unspecified,
            )
        }

    /**
     * The Sm tier shares the Sm size and line height and differs only in the family taken from the
     * text library.
     */
    @get:Composable
    val textSmSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextSm,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextSm,
            family = textFonts().semiBold,
        )

    @get:Composable
    val textSmBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextSm,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextSm,
            family = textFonts().bold,
        )
    @get:Composable
    val textSmRegular: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextSm,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextSm,
            family = textFonts().regular,
        )
    @get:Composable
    val textSmMedium: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextSm,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextSm,
            family = textFonts().medium,
        )

    /**
     * The Lg and Md getters follow the same pattern: the size tier fixes size and line height, and
     * the suffix picks the family.
     */
    @get:Composable
    val textLgMedium: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextLg,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextLg,
            family = textFonts().medium,
        )

    @get:Composable
    val textMdMedium: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextMd,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextMd,
            family = textFonts().medium,
        )

    @get:Composable
    val textMdSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextMd,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextMd,
            family = textFonts().semiBold,
        )
    @get:Composable
    val textMdBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextMd,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextMd,
            family = textFonts().bold,
        )

    @get:Composable
    val textLgSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextLg,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextLg,
            family = textFonts().semiBold,
        )

    @get:Composable
    val textLgBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextLg,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextLg,
            family = textFonts().bold,
        )

    /**
     * The 2xs tier uses the smallest text sizes. text2xsBold further down belongs to this tier
     * despite its lower-case spelling.
     */
    @get:Composable
    val text2XsRegular: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeText2xs,
            lineHeight = CommonTheme.textUnit.font.lineHeightText2xs,
            family = textFonts().regular,
        )
    @get:Composable
    val text2XsMedium: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeText2xs,
            lineHeight = CommonTheme.textUnit.font.lineHeightText2xs,
            family = textFonts().medium,
        )

    @get:Composable
    val text2XsSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeText2xs,
            lineHeight = CommonTheme.textUnit.font.lineHeightText2xs,
            family = textFonts().semiBold,
        )

    @get:Composable
    val textXlSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextXl,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextXl,
            family = textFonts().semiBold,
        )

    @get:Composable
    val textXlBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextXl,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextXl,
            family = textFonts().bold,
        )

    /**
     * Despite its text prefix, this style takes the display 2xl size and line height and draws
     * from the display library.
     */
    @get:Composable
    val text2XlSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeDisplay2xl,
            lineHeight = CommonTheme.textUnit.font.lineHeightDisplay2xl,
            family = displayFonts().semiBold,
        )

    @get:Composable
    val text2xsBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeText2xs,
            lineHeight = CommonTheme.textUnit.font.lineHeightText2xs,
            family = textFonts().bold,
        )

    @get:Composable
    val textXsRegular: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextXs,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextXs,
            family = textFonts().regular,
        )

    @get:Composable
    val textXsMedium: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextXs,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextXs,
            family = textFonts().medium,
        )

    @get:Composable
    val textXsSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextXs,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextXs,
            family = textFonts().semiBold,
        )

    /**
     * Display Xs sizing with the semiBold family from the display library. Its name is spelled as
     * shown.
     */
    @get:Composable
    val disPlayXsSemiBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeDisplayXs,
            lineHeight = CommonTheme.textUnit.font.lineHeightDisplayXs,
            family = displayFonts().semiBold,
        )

    @get:Composable
    val textXsBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeTextXs,
            lineHeight = CommonTheme.textUnit.font.lineHeightTextXs,
            family = textFonts().bold,
        )

    @get:Composable
    val displayXsBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeDisplayXs,
            lineHeight = CommonTheme.textUnit.font.lineHeightDisplayXs,
            family = displayFonts().bold,
        )

    /**
     * The display bold styles at Lg and Sm pair display sizes with the display library's bold
     * family, and their weight is again carried only by the family.
     */
    @get:Composable
    val displayLgBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeDisplayLg,
            lineHeight = CommonTheme.textUnit.font.lineHeightDisplayLg,
            family = displayFonts().bold,
        )

    @get:Composable
    val displaySmBold: TextStyle
        get() = textStyle(
            fontSize = CommonTheme.textUnit.font.sizeDisplaySm,
            lineHeight = CommonTheme.textUnit.font.lineHeightDisplaySm,
            family = displayFonts().bold,
        )
}
