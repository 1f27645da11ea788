/*
 * Renders a quick-access section: a header above two equal-width tappable cards, one leading to
 * the training game list and one to the brain report. QuickAccessSection works out the header text
 * and hands each card its icon, its title and description strings, and the caller's click
 * callback. QuickAccessCard draws a themed rounded card, and both its surface and its inner badge
 * call that callback. GoPillButton draws a standalone rounded pill with the same "go" label and
 * arrow, and the preview renders the section with default arguments inside CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun QuickAccessSection(
    modifier: Modifier = Modifier,
    headName: String = "",
    onTrainingGameListClick: () -> Unit = {},
    onBrainReportClick: () -> Unit = {},
) {
    // A blank or whitespace-only headName falls back to the localized header resource, and any
    // other text is shown exactly as passed.
    val header = headName.ifBlank {
        cvStringResource(R.string.cognitive_quick_access_header)
    }

    // The caller's modifier is applied first, so this 16dp horizontal and 20dp vertical padding
    // sits inside whatever size or offset the caller sets.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = header,
            style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The row has no fixed height and aligns children to the top, so cards whose titles or
        // descriptions wrap to different line counts can end up with different heights.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) on both cards splits the width left after the 16dp gap evenly: at the
            // preview width of 390dp that is 390 − 32 padding = 358, then 358 − 16 = 342, so each
            // card is 171dp wide.
            QuickAccessCard(
                modifier =
                    Modifier
                        .weight(1f),
                iconRes = R.drawable.icon_training_game_list_widget,
                title = cvStringResource(R.string.cognitive_widget_train_title),
                description = cvStringResource(R.string.cognitive_widget_train_desc),
                onClick = onTrainingGameListClick,
            )
            QuickAccessCard(
                modifier =
                    Modifier
                        .weight(1f),
                iconRes = R.drawable.icon_brain_report_widget,
                title = cvStringResource(R.string.cognitive_report_title),
                description = cvStringResource(R.string.cognitive_widget_report_desc),
                onClick = onBrainReportClick,
            )
        }
    }
}

@Composable
private fun QuickAccessCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    description: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here: clip comes before background so the fill follows the rounded
    // corners, and clickable comes after clip so its ripple stays within the shape. Padding is
    // last, so the padded area is also clickable.
    Column(
        modifier =
            modifier
                .clip(
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                ).background(CommonTheme.color.backgroundColorBgPrimary)
                .clickable(onClick = onClick)
                .padding(
                    horizontal = CommonTheme.spacing.spacingSpacingXl,
                    vertical = CommonTheme.spacing.spacingSpacingXl,
                ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // A null contentDescription makes accessibility services skip the icon, leaving the title
        // text to describe the card.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint =
                CommonTheme.color.foregroundColorFgBrandPrimary,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The line limits with ellipsis stop long or translated text from growing the card without
        // bound: titles cut off after two lines and descriptions after three.
        Text(
            text = title,
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textSmBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = description,
            color = CommonTheme.color.textColorTextPlaceholder,
            style = CommonTheme.typography.textXsRegular,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The badge calls the same onClick as the card, so either tap leads to the same
        // destination.
        CVBadge(
            color = CVBadge.Color.Brand,
            size = CVBadge.Size.md,
            text = cvStringResource(R.string.cognitive_widget_go),
            icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
            iconAlign = CVBadge.IConAlign.RIGHT,
            onclick = { onClick() },
        )
    }
}

@Composable
private fun GoPillButton() {
    // A 999dp corner radius is larger than half of any plausible height, so the ends are always
    // fully rounded into a pill. The colors are fixed values, not theme colors.
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(Color(0xFF3F4B5C))
                .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = cvStringResource(R.string.cognitive_widget_go),
            color = Color.White,
            style = CommonTheme.typography.textSmBold,
        )
        Icon(
            painter = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
    }
}

/**
 * Every argument keeps its default, so the preview shows the resource header and cards whose
 * clicks do nothing.
 */
@Preview(showBackground = true, widthDp = 390, heightDp = 820)
@Composable
private fun QuickAccessSectionPreview() {
    CommonTheme {
        QuickAccessSection()
    }
}
