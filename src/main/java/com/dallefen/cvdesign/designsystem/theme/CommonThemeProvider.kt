package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

val localCommonColorSchema = staticCompositionLocalOf<CommonThemeColorSchema> {
    error("No CommonThemeColorSchema provided: wrap the content in CommonTheme { }")
}

val localCommonTypography = staticCompositionLocalOf { CVDTextStyle() }

val localCommonTextUnit = staticCompositionLocalOf<CommonThemeTextUnit> {
    error("No CommonThemeTextUnit provided: wrap the content in CommonTheme { }")
}

val localCommonSpacing = staticCompositionLocalOf<CommonThemeSpacing> {
    error("No CommonThemeSpacing provided: wrap the content in CommonTheme { }")
}

/**
 * Provides the colours, spacing, typography and text units of one theme group to content, read
 * through CommonTheme.color / .spacing / .typography / .textUnit. A null or empty groupCode uses
 * the "default" group. The theme comes from ThemeManager (the stored or set configuration, else the
 * assets); reading it here subscribes to ThemeManager's state, so a new theme recomposes the
 * content. darkTheme is accepted for the callers; the configuration has no dark variant.
 */
@Composable
fun CommonTheme(
    darkTheme: Boolean = false,
    groupCode: String? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val baseTheme = ThemeManager.getBaseTheme(context)
    val targetTheme = ThemeManager.getTargetTheme(context, groupCode.orEmpty())
    val textUnit = ThemeManager.getTypography(context)
    val themeUtils = remember(baseTheme) { ThemeUtils(baseTheme) }
    val colors = remember(themeUtils, targetTheme) { CommonThemeColorSchema(themeUtils, targetTheme) }
    val spacing = remember(themeUtils, targetTheme) { CommonThemeSpacing(themeUtils, targetTheme) }
    val typography = remember(themeUtils, targetTheme) { CVDTextStyle(themeUtils, targetTheme) }
    CompositionLocalProvider(
        localCommonColorSchema provides colors,
        localCommonSpacing provides spacing,
        localCommonTypography provides typography,
        localCommonTextUnit provides textUnit,
        content = content,
    )
}
