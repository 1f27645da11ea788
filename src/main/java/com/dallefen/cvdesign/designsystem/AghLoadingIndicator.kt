package com.dallefen.cvdesign.designsystem

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * The indeterminate spinner of the design system, 32dp unless the modifier sizes it, in the brand
 * colour unless one is given.
 */
@Composable
fun AghLoadingIndicator(
    modifier: Modifier = Modifier.size(32.dp),
    color: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
) {
    CircularProgressIndicator(
        modifier = modifier.size(32.dp),
        color = color,
        strokeWidth = 3.dp,
    )
}
