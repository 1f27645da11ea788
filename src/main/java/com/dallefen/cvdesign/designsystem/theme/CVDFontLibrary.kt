package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * 定义字体库
 */
data class CVDFontLibrary(
    val regular: FontFamily,
    val medium: FontFamily,
    val semiBold: FontFamily,
    val bold: FontFamily
)
