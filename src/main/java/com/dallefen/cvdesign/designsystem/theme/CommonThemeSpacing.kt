/*
 * Gathers the spacing, corner radius, padding and border sizes a theme needs into one immutable
 * value of Dp fields. Each default is resolved once, at construction, by passing an entry from the
 * spacing or radius group of targetTheme through theme.getTargetDimen, so both constructor
 * arguments must be ready before the object is built. The 5Xl, 6Xl and 7Xl spacing sizes are the
 * exception: they default to fixed values of 50, 60 and 100 dp. A caller can override any field by
 * name, and the short-named fields at the end take their values from the long-named ones.
 */
package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Kotlin evaluates these defaults left to right, so the short names at the end can read the
 * long-named fields above them; moving an alias before its source would not compile. An alias
 * copies whatever its source holds when the constructor runs. Building with spacingSpacingMd =
 * 12.dp also gives spacingMd 12.dp, but copy(spacingSpacingMd = 12.dp) on an existing instance
 * passes the old spacingMd along unchanged. Overriding an alias never changes its long-named
 * source, and spacingSpacing7Xl and spacingSpacing8Xl have no alias. Because this is a data class,
 * theme and targetTheme also take part in equals and hashCode.
 */
data class CommonThemeSpacing(
    val theme: ThemeUtils,
    val targetTheme: CommonThemeParser,


    val spacingSpacingLg: Dp = theme.getTargetDimen(targetTheme.spacing.spacingLg),
    val spacingSpacing7Xl: Dp = (100.dp),
    val spacingSpacing6Xl: Dp = (60.dp),
    val spacingSpacing5Xl: Dp = (50.dp),
    val spacingSpacing4Xl: Dp = theme.getTargetDimen(targetTheme.spacing.spacing4xl),
    val spacingSpacing3Xl: Dp = theme.getTargetDimen(targetTheme.spacing.spacing3xl),
    val spacingSpacing2Xl: Dp = theme.getTargetDimen(targetTheme.spacing.spacing2xl),
    val spacingSpacing8Xl: Dp = theme.getTargetDimen(targetTheme.spacing.spacing8xl),
    val spacingSpacing11Xl: Dp = theme.getTargetDimen(targetTheme.spacing.spacing11xl),
    val spacingSpacingMd: Dp = theme.getTargetDimen(targetTheme.spacing.spacingMd),
    val spacingSpacingSm: Dp = theme.getTargetDimen(targetTheme.spacing.spacingSm),
    val spacingSpacingXl: Dp = theme.getTargetDimen(targetTheme.spacing.spacingXl),
    val spacingSpacingXs: Dp = theme.getTargetDimen(targetTheme.spacing.spacingXs),
    val spacingSpacingXxs: Dp = theme.getTargetDimen(targetTheme.spacing.spacingXxs),


    val radiusRadiusMd: Dp = theme.getTargetDimen(targetTheme.radius.radiusMd),
    val radiusRadiusSm: Dp = theme.getTargetDimen(targetTheme.radius.radiusSm),
    val radiusRadiusXs: Dp = theme.getTargetDimen(targetTheme.radius.radiusXs),
    val radiusRadius2Xl: Dp = theme.getTargetDimen(targetTheme.radius.radius2xl),
    val radiusRadius4Xl: Dp = theme.getTargetDimen(targetTheme.radius.radius4xl),
    val radiusRadiusLg: Dp = theme.getTargetDimen(targetTheme.radius.radiusLg),
    val radiusRadiusFull: Dp = theme.getTargetDimen(targetTheme.radius.radiusFull),

    val paddingSectionDefault: Dp = theme.getTargetDimen(targetTheme.spacing.sectionPaddingDefault),
    val containerRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.containerRadiusDefault),
    val sectionRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.sectionRadiusDefault),
    val buttonRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.buttonRadiusDefault),
    val cardRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.cardRadiusDefault),
    val iconRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.iconRadiusDefault),
    val widgetRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.widgetRadiusDefault),
    val badgeRadiusRound: Dp = theme.getTargetDimen(targetTheme.radius.badgeRadiusRound),
    val badgeRadiusDefault: Dp = theme.getTargetDimen(targetTheme.radius.badgeRadiusDefault),
    val buttonRadiusRound: Dp = theme.getTargetDimen(targetTheme.radius.buttonRadiusRound),

    val paddingSectionTop: Dp = theme.getTargetDimen(targetTheme.spacing.sectionPaddingTop),
    val paddingSectionLeft: Dp = theme.getTargetDimen(targetTheme.spacing.sectionPaddingLeft),
    val paddingSectionRight: Dp = theme.getTargetDimen(targetTheme.spacing.sectionPaddingRight),
    val paddingSectionBottom: Dp = theme.getTargetDimen(targetTheme.spacing.sectionPaddingBottom),
    val paddingCardDefault: Dp = theme.getTargetDimen(targetTheme.spacing.cardPaddingDefault),
    val paddingCardTop: Dp = theme.getTargetDimen(targetTheme.spacing.cardPaddingTop),
    val paddingCardLeft: Dp = theme.getTargetDimen(targetTheme.spacing.cardPaddingLeft),
    val paddingCardRight: Dp = theme.getTargetDimen(targetTheme.spacing.cardPaddingRight),
    val paddingCardBottom: Dp = theme.getTargetDimen(targetTheme.spacing.cardPaddingBottom),

    val borderBannerDefault: Dp = theme.getTargetDimen(targetTheme.spacing.bannerBorderDefault),
    val borderBannerTop: Dp = theme.getTargetDimen(targetTheme.spacing.bannerBorderTop),
    val borderBannerLeft: Dp = theme.getTargetDimen(targetTheme.spacing.bannerBorderLeft),
    val borderBannerRight: Dp = theme.getTargetDimen(targetTheme.spacing.bannerBorderRight),
    val borderBannerBottom: Dp = theme.getTargetDimen(targetTheme.spacing.bannerBorderBottom),

    val borderWidgetDefault: Dp = theme.getTargetDimen(targetTheme.spacing.widgetBorderDefault),
    val borderWidgetTop: Dp = theme.getTargetDimen(targetTheme.spacing.widgetBorderTop),
    val borderWidgetLeft: Dp = theme.getTargetDimen(targetTheme.spacing.widgetBorderLeft),
    val borderWidgetRight: Dp = theme.getTargetDimen(targetTheme.spacing.widgetBorderRight),
    val borderWidgetBottom: Dp = theme.getTargetDimen(targetTheme.spacing.widgetBorderBottom),

    val iconRadiusLg: Dp = theme.getTargetDimen(targetTheme.radius.iconRadiusLg),
    val iconRadiusMd: Dp = theme.getTargetDimen(targetTheme.radius.iconRadiusMd),
    val iconRadiusSm: Dp = theme.getTargetDimen(targetTheme.radius.iconRadiusSm),
    val iconRadiusXs: Dp = theme.getTargetDimen(targetTheme.radius.iconRadiusXs),
    val iconRadiusXl: Dp = theme.getTargetDimen(targetTheme.radius.iconRadiusXl),
    val iconRadius2Xl: Dp = theme.getTargetDimen(targetTheme.radius.iconRadius2Xl),
    val iconRadius3XL: Dp = theme.getTargetDimen(targetTheme.radius.iconRadius3Xl),

    // Short names of the spacing sizes above, as most screens call them.
    val spacingXxs: Dp = spacingSpacingXxs,
    val spacingXs: Dp = spacingSpacingXs,
    val spacingSm: Dp = spacingSpacingSm,
    val spacingMd: Dp = spacingSpacingMd,
    val spacingLg: Dp = spacingSpacingLg,
    val spacingXl: Dp = spacingSpacingXl,
    val spacing2Xl: Dp = spacingSpacing2Xl,
    val spacing3Xl: Dp = spacingSpacing3Xl,
    val spacing4Xl: Dp = spacingSpacing4Xl,
    val spacing5Xl: Dp = spacingSpacing5Xl,
    val spacing6Xl: Dp = spacingSpacing6Xl,
    val spacing11Xl: Dp = spacingSpacing11Xl,
    val radiusMd: Dp = radiusRadiusMd,
)
