/*
 * Renders a daily-task card as a row: a text column with an optional title and optional body,
 * followed by a tinted trailing icon, all on a clipped, rounded background. One
 * DailyTaskType3Style lookup, keyed by type and status, supplies the corner radius, padding, both
 * text styles, the icon resource and its tint. The caller chooses only the background color. The
 * preview stacks the Ongoing, Incomplete and Completed statuses for both the Pillar and Challenge
 * types.
 */
package com.dallefen.cvdesign.kydesign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun KYDailyTaskType3(
    pillar: String? = null,
    content: String? = null,
    status: DailyTaskType3Status = DailyTaskType3Status.Ongoing,
    type: DailyTaskType3Type = DailyTaskType3Type.Pillar,
    backgroundColor: Color = CommonTheme.color.backgroundColorBgPrimary,
) {
    // The type and status pair picks one style object, so radius, padding, text styles, icon and
    // tint always change together rather than one at a time.
    val style = DailyTaskType3Style.getStyle(type, status)
    // Modifier order matters here: clip comes before background so the fill is cut to the rounded
    // corners, and padding comes last so it insets the content inside the painted area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(style.radius))
            .background(backgroundColor)
            .padding(horizontal = style.paddingHorizontal, vertical = style.paddingVertical),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all width left after the spacer and icon, so long text
        // wraps instead of pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null pillar leaves out the title Text entirely rather than drawing an empty line.
            if (pillar != null) {
                Text(
                    text = pillar,
                    style = style.titleTextStyle
                )
            }
            // This 2.dp gap is added even when pillar or content is null, so a card showing only
            // one text still carries the extra space.
            Spacer(modifier = Modifier.height(2.dp))
            if (content != null) {
                Text(
                    text = content,
                    style = style.descriptionTextStyle
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The painter is loaded from style.icon and tinted with style.iconColor, so both depend on
        // the chosen type and status.
        Icon(
            painter = painterResource(id = style.icon),
            contentDescription = "",
            tint = style.iconColor
        )
    }
}

@Composable
@Preview
fun DailyTaskType3Preview() {
    CommonTheme {
        // The gray fill and 26.dp spacing keep the samples apart so each card's own background
        // stays visible.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray),
            verticalArrangement = Arrangement.spacedBy(26.dp)
        ) {
            KYDailyTaskType3(
                pillar = "Daily task",
                content = "Content",
                status = DailyTaskType3Status.Ongoing
            )
            KYDailyTaskType3(
                pillar = "Daily task",
                content = "Content",
                status = DailyTaskType3Status.Incomplete
            )
            KYDailyTaskType3(
                pillar = "Daily task",
                content = "Content",
                status = DailyTaskType3Status.Completed
            )
            KYDailyTaskType3(
                type = DailyTaskType3Type.Challenge,
                pillar = "Daily task",
                content = "Content",
                status = DailyTaskType3Status.Ongoing
            )
            KYDailyTaskType3(
                type = DailyTaskType3Type.Challenge,
                pillar = "Daily task",
                content = "Content",
                status = DailyTaskType3Status.Incomplete
            )
            // Only this sample overrides backgroundColor. The others keep the default,
            // backgroundColorBgPrimary.
            KYDailyTaskType3(
                type = DailyTaskType3Type.Challenge,
                pillar = "Daily task",
                content = "Content",
                status = DailyTaskType3Status.Completed,
                backgroundColor = CommonTheme.color.feedbackSuccess
            )
        }
    }
}
