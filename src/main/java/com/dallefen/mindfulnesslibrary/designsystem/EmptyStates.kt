/*
 * Draws a centered lock illustration above a full-width pill that pairs a label with a value, both
 * defaulting to a milestone countdown. Colors, corner radius and text styles all come from
 * CommonTheme, so the composable has to run inside that theme, as the preview does.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

/*
* Locked empty state: a tinted lock icon above a rounded row showing a label and a value.
* */
@Composable
fun EmptyStatesLocked(
    context: String = "Milestone starting in",
    value: String = "4 days",
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before the 24dp padding, so any size or background the
    // caller sets also covers the padded margin.
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ColorFilter.tint recolors the drawable to the brand primary color, whatever colors the
        // drawable itself holds.
        Image(
            painter = painterResource(R.drawable.icon_empty_security),
            contentDescription = "",
            colorFilter = ColorFilter.tint(CommonTheme.color.foregroundColorFgBrandPrimary)
        )

        Spacer(modifier = Modifier.height(16.dp))

        //Container
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.backgroundColorBgSecondary)
                .height(44.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
             // With SpaceBetween, this label sits at the start edge and the value at the end; the
             // fixed 44dp height with zero vertical padding leaves vertical placement to
             // CenterVertically.
             Text(
                text = context,
                style = CommonTheme.typography.textXsRegular.copy(
                    color = CommonTheme.color.textColorTextDisabled
                ),
                 textAlign = TextAlign.Center
            )
             // Semibold small text in the secondary color makes the value stand out against the
             // dimmer, extra-small label.
             Text(
                text = value,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextSecondary
                ),
                 textAlign = TextAlign.Center
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun EmptyStatesLockedPreview() {
    CommonTheme {
        EmptyStatesLocked()
    }
}
