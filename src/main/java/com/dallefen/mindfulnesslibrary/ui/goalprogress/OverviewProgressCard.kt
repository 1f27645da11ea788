/*
 * Draws a goal-progress card from its parameters alone, with no state of its own. A header from
 * PillarMyGoal with only its top corners rounded sits 1dp above a body with only its bottom
 * corners rounded, so the two read as one card. The body holds a progress bar, then either a
 * success hint or a "view journey" button, chosen by isCompleted. Taps go back to the caller only
 * through the two callbacks.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVProgressBar
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.ui.wellness.PillarMyGoal
import com.ralravio.cvresource.compose.cvStringResource

/**
 * The preview keeps every default, so isCompleted is true and only the completed branch (hint
 * text, no button) is shown here.
 */
@Preview(showBackground = true)
@Composable
fun GoalProgressCardPreview() {
    CommonTheme {
        OverviewProgressCard()
    }
}

/**
 * progress is taken as a fraction and scaled to a percentage for CVProgressBar, e.g. 0.5f becomes
 * 50. days appears only while the goal is not completed. onChangeGoalClick goes to the header, and
 * onViewJouneyClick can fire only from the not-completed button.
 */
@Composable
fun OverviewProgressCard(
    totalMilestone: Int = 2,
    currentMilestone: Int = 1,
    days: Int = 0,
    progress: Float = 0.5f, // 0~1
    isCompleted: Boolean = true, // 是否已完成
    pillarName: String = "Goal end in",
    goalName: String = "To improve Sleep",
    goalIcon: String = "",
    onChangeGoalClick: () -> Unit = {},
    onViewJouneyClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the top corners are rounded because the body below supplies the bottom corners;
        // changing either shape breaks the look of a single card.
        val journeyTopShape = RoundedCornerShape(
            topStart = CommonTheme.spacing.radiusRadius2Xl,
            topEnd = CommonTheme.spacing.radiusRadius2Xl,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
        // journey card header
        PillarMyGoal(
            title = cvStringResource(com.dallefen.mindfulnesslibrary.R.string.goal_progress_overview_title, pillarName),
            desc = goalName,
            iconUrl = goalIcon,
            totalMilestone = totalMilestone,
            currentMilestone = currentMilestone,
            isCompleted = isCompleted,
            shape = journeyTopShape,
            onChangeGoalClick = onChangeGoalClick
        )

        // Keeps a 1dp gap between header and body, so the two halves are set apart by a thin line.
        Spacer(modifier = Modifier.height(1.dp))

        // journey content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(bottomStart = CommonTheme.spacing.radiusRadius2Xl, bottomEnd = CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // progress bar
            CVProgressBar(
                progress = progress * 100,
                title = if (isCompleted) {
                    // When completed, the bar shows the finished title and a single space as its
                    // value instead of the day count. Otherwise days fills the day-count string.
                    cvStringResource(com.dallefen.mindfulnesslibrary.R.string.wellness_journey_popup_gaol_finished)
                } else {
                    cvStringResource(com.dallefen.mindfulnesslibrary.R.string.goal_progress_overview_progress_value)
                },
                progressValue = if (isCompleted) " "
                else cvStringResource(com.dallefen.mindfulnesslibrary.R.string.goal_progress_overview_progress_day, days),
                label = CVProgressBar.Label.BOTTOM,
                radius = CVProgressBar.Radius.ROUNDED
            )

            // Fixed 24dp gap between the bar and whichever of the hint or button follows.
            Spacer(modifier = Modifier.height(24.dp))

            // Completion swaps the action button for a plain hint, so there is no way to view the
            // journey once the goal is done.
            if (isCompleted) {
                Text(
                    text = cvStringResource(com.dallefen.mindfulnesslibrary.R.string.goal_progress_overview_progress_success_hint),
                    style = CommonTheme.typography.textSmRegular.copy(
                        color = CommonTheme.color.textColorTextPlaceholder
                    )
                )
            } else {

                // Brand fill with on-brand text keeps the button readable.
                val backgroundColor: Color = CommonTheme.color.backgroundColorBgBrandSolid
                val bodyGrand2XsSemiBodyTextStyle = CommonTheme.typography.textXsSemiBold
                val textColor = CommonTheme.color.textColorTextPrimaryOnBrand

                // clip comes before background so the fill takes the button's rounded shape. Only
                // vertical padding is set, so the text stays full width and centred.
                Text(
                    text = cvStringResource(com.dallefen.mindfulnesslibrary.R.string.goal_progress_button_view_journey),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                        .background(backgroundColor)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .onClick(onClick = { onViewJouneyClick() }),
                    textAlign = TextAlign.Center,
                    style = bodyGrand2XsSemiBodyTextStyle.copy(textColor)

                )
            }
        }
    }
}
