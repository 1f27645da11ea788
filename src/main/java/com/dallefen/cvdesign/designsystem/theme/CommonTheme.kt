/*
 * Theme entry point whose properties read composition locals, so they need a composable caller and
 * return the nearest provided value.
 */
package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.runtime.Composable

object CommonTheme {
    val color: CommonThemeColorSchema
        @Composable
        get() = localCommonColorSchema.current

    val typography: CVDTextStyle
        @Composable
        get() = localCommonTypography.current

    val textUnit: CommonThemeTextUnit
        @Composable
        get() = localCommonTextUnit.current

    val spacing: CommonThemeSpacing
        @Composable
        get() = localCommonSpacing.current
}
