/*
 * Draws a one-line widget header with a title that takes the leftover width and an optional
 * tappable label at the right end. Both functions share the same Row layout. The second one lets
 * callers pass in the styles and draws the label as a rounded, filled badge. The preview stacks
 * both headers inside CommonTheme using their defaults.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun WidgetHeader4(
    title: String = "Widget headers",
    rightText: String? = null,
    onRightClick: () -> Unit = {}
) {
    Row (
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title whatever width the label leaves free, so a long title shrinks
        // or wraps instead of pushing the label off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = CommonTheme.typography.widgetTitle
                .copy(color = CommonTheme.color.textColorTextPrimary)
        )
        // When rightText is null no label is drawn, so onRightClick can never fire.
        if (rightText != null) {
            Text(
                modifier = Modifier.clickable(onClick = onRightClick),
                text = rightText,
                style = CommonTheme.typography.textXsBold
                    .copy(color = CommonTheme.color.textColorTextBrandPrimary)
            )
        }
    }
}

/**
 * The default styles and badge colour are read from CommonTheme on each call that omits them, so a
 * caller can override one style and keep the theme values for the rest.
 */
@Composable
fun WidgetHeader5(
    title: String = "Widget headers",
    titleStyle: TextStyle = CommonTheme.typography.widgetTitle
        .copy(color = CommonTheme.color.textColorTextPrimary),
    rightText: String? = null,
    rightStyle: TextStyle = CommonTheme.typography.textSmSemiBold
        .copy(color = CommonTheme.color.textColorTextWhite),
    rightBackground: Color = CommonTheme.color.backgroundColorBgBrandSolid,
    onRightClick: () -> Unit = {}
) {
    Row (
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = titleStyle
        )
        if (rightText != null) {
            // Modifier order matters here. clip comes first so the click ripple and the background
            // fill follow the rounded corners. padding comes after background so the fill reaches
            // 12 dp past the text on each side and 4 dp above and below.
            Text(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                    .clickable(onClick = onRightClick)
                    .background(rightBackground)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                text = rightText,
                style = rightStyle
            )
        }
    }
}

@Preview(showBackground = false)
@Composable
fun WidgetHeaderPreview() {
    CommonTheme {
        Column(
            modifier = Modifier
                .background(color = CommonTheme.color.backgroundColorBgPrimary)
                .fillMaxSize()
                .padding(CommonTheme.spacing.paddingSectionDefault),
            verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingMd),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Called with defaults, so rightText is null and the preview shows only the two
            // titles.
            WidgetHeader4()
            WidgetHeader5()
        }
    }
}
