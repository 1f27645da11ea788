/*
 * Draws a full-width, 48 dp high rounded button that shows either a centered label or a loading
 * indicator. The enabled flag picks both the background and the label colors from the theme.
 * Clicks pass through a guard that drops them while disabled or loading, so callers can pass
 * onClick without checking state themselves.
 */
package com.dallefen.lib_common.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun LoadingButton(
    text: String = "Continue",
    isLoading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    loadingColor: Color = Color.White,
    modifier: Modifier = Modifier,
) {
    // The background depends only on enabled, so an enabled button keeps the brand color while
    // loading.
    val backgroundColor = if (enabled) {
        CommonTheme.color.backgroundColorBgBrandSolid
    } else {
        CommonTheme.color.backgroundColorBgDisabled
    }

    // Clicks are ignored while disabled or loading
    val onClickAction = remember(enabled, isLoading, onClick) {
        {
            // State is read inside the remembered lambda, and the remember keys rebuild it
            // whenever enabled, isLoading or onClick change, so it never holds stale values.
            if (enabled && !isLoading) {
                onClick()
            }
        }
    }

    // Clip is applied before background, so the fill follows the rounded corners.
    val buttonModifier = modifier
        .clip(RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
        .fillMaxWidth()
        .height(48.dp)
        .background(backgroundColor)
        .clickable(onClick = onClickAction)

    Row(
        modifier = buttonModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While loading, the indicator replaces the label entirely, and the row keeps its full
        // width and fixed height.
        if (isLoading) {
            AghLoadingIndicator(
                Modifier.size(32.dp),
                loadingColor
            )
        } else {
            val textColor = if (enabled) {
                CommonTheme.color.textColorTextPrimaryOnBrand
            } else {
                CommonTheme.color.textColorTextPlaceholderSubtitle
            }
            Text(
                text = text,
                style = CommonTheme.typography.textMdSemiBold.copy(color = textColor)
            )
        }
    }
}
