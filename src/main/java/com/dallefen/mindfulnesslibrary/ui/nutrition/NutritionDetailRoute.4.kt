package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

// Picks a smaller font when the longest label is longer than 6 characters.
@Composable
fun calculateMaxFontSize(items: List<Pair<String, String>>): TextUnit {
    // Only each pair's first string is measured, and an empty list makes maxOf throw
    // NoSuchElementException.
    val maxTextLength = items.maxOf { it.first.length }

    val textSizeSp = if (maxTextLength > 6) 12.sp else CommonTheme.textUnit.font.sizeTextMd.sp
    return textSizeSp
}
