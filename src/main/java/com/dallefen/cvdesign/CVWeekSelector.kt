/*
 * Renders a pill-shaped row for stepping between weeks, with a previous arrow and label on the
 * left, a centred title, and a next label and arrow on the right. On each side, the arrow image
 * and the text label call the same callback, so the caller holds the week state and passes in the
 * new title. The status flags only choose the circle colour.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun CVWeekSelector(
    modifier: Modifier = Modifier,
    title: String,
    previousOnClick: () -> Unit,
    nextOnClick: () -> Unit,
    previousStatus: Boolean = true,
    nextStatus: Boolean = true,
) {
    // The background is applied before the padding, so the rounded fill also covers the padded
    // area.
    Row(
        modifier = modifier.background(
            color = CommonTheme.color.backgroundColorBgPrimary,
            shape = RoundedCornerShape(size = CommonTheme.spacing.radiusRadiusFull)
        ).padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = CommonTheme.spacing.spacingSpacingLg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 20dp circle frames a 16dp arrow, leaving a 2dp ring on each side, and only the inner
        // image is clickable, not that ring.
        Box(
            modifier = Modifier.size(20.dp)
                .background(
                    color = if (previousStatus) CommonTheme.color.foregroundColorFgBrandPrimary else CommonTheme.color.foregroundColorFgDisabled,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The arrow is tinted with the row's background colour, so it looks cut out of the
            // coloured circle.
            Image(
                painter = painterResource(id = R.drawable.round_arrow_left),
                contentDescription = "",
                modifier = Modifier.size(16.dp).clickableNoEffect { previousOnClick() },
                colorFilter = ColorFilter.tint(CommonTheme.color.backgroundColorBgPrimary)

            )
        }
        // The 4dp gap lies outside the click area because the padding comes before the clickable
        // modifier.
        Text("Prev", Modifier.padding(start = 4.dp).clickableNoEffect { previousOnClick() },
            color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.textXsRegular)
        // Weight 1f gives the title all the space left over by the fixed-size controls, which
        // pushes the Next group to the right edge, so the Start arrangement has no visible effect.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmSemiBold
        )
        Text("Next", Modifier.padding(end = 4.dp).clickableNoEffect { nextOnClick() },
            color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.textXsRegular)

        Box(
            modifier = Modifier.size(20.dp)
                .background(
                    color = if (nextStatus) CommonTheme.color.foregroundColorFgBrandPrimary else CommonTheme.color.foregroundColorFgDisabled,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The left-arrow drawable, rotated 180 degrees around its own centre, serves as the
            // right arrow.
            Image(
                painter = painterResource(id = R.drawable.round_arrow_left),
                contentDescription = "",
                modifier = Modifier.rotate(180f).size(16.dp).clickableNoEffect { nextOnClick() },
                colorFilter = ColorFilter.tint(CommonTheme.color.backgroundColorBgPrimary)
            )
        }
    }


}
