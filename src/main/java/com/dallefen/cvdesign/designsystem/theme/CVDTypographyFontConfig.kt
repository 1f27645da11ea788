/*
 * Immutable font library pair, replaced whole by CVDTypographyConfig.
 */
package com.dallefen.cvdesign.designsystem.theme

internal data class CVDTypographyFontConfig(
    val textFontLibrary: CVDFontLibrary,
    val displayFontLibrary: CVDFontLibrary
)
