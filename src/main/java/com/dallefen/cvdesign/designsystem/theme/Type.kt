/*
 * Supplies the default font library from four bundled Inter font resources.
 */
package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.dallefen.cvdesign.R

/**
 * Each weight gets its own single-font FontFamily, rather than one family holding all four
 * weights.
 */
internal val DefaultCVDFontLibrary: CVDFontLibrary = CVDFontLibrary(
    regular = FontFamily(Font(R.font.inter_regular)),
    medium = FontFamily(Font(R.font.inter_medium)),
    semiBold = FontFamily(Font(R.font.inter_semibold)),
    bold = FontFamily(Font(R.font.inter_bold)),
)
