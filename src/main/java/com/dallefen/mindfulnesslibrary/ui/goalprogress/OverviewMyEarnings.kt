/*
 * Draws a goal-summary card: a header, up to two reward banners, and a task panel below them.
 * `OverviewMyEarningsCard` reads `Reward.rewardVisibility` as Compose state and shows each banner
 * only when that flag is true and the matching total is nonzero. It then passes the task counts
 * and a completion percentage to the first `EarningDetails` overload with `showBottomIcon =
 * false`. The two `EarningDetails` overloads share the same two-column layout with a bottom strip.
 * They differ in whether reward visibility can hide the strip, and in how the value next to the
 * strip label is decorated.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBanner
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.theme.CommonTheme.color
import com.dallefen.cvdesign.designsystem.theme.CommonTheme.spacing
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.util.FloatUtil
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.designsystem.DataWithIcon
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader4
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun OverviewMyEarningsCard(totalMilestonePoint: Int = 0, totalGoalPoint: Int = 0, earnedMilestonePoint: Int = 0, earnedGoalPoint: Int = 0, completedTask: Int = 0, totalTask: Int = 0) {
    val context = LocalContext.current
    // `collectAsState()` with no initial value subscribes to the flow's current value, so flipping
    // reward visibility recomposes the card and adds or removes both banners together.
    val rewardPointState = Reward.rewardVisibility.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment= Alignment.Start
    ) {
        WidgetHeader4(cvStringResource(R.string.goal_progress_goal_summary))
        Spacer(modifier = Modifier.height(8.dp))
        // A banner appears only when both conditions hold, so a zero total hides it even while
        // rewards are visible.
        if (totalMilestonePoint != 0 && rewardPointState.value) {
            // The title is built in two spans. The first is the localized label (formatted with
            // the reward unit), a space and the earned amount. The second is "/" plus the total in
            // a subdued colour and medium text size. With earned 40 and total 100, the subdued
            // part reads "/" followed by `roundDoubleToString()` of 100.
            val splitText = buildAnnotatedString {
                append(CVResources.cvString(R.string.goal_progress_points_one_v2, GlobalConfiguration.rewardUnit) + " " + earnedMilestonePoint.roundDoubleToString())
                withStyle(
                    style = SpanStyle(
                        color = color.textColorTextPlaceholderSubtitle,
                        fontSize = CommonTheme.textUnit.font.sizeTextMd.sp
                    )
                ) {
                    append("/"+totalMilestonePoint.roundDoubleToString())
                }
            }
            CVBanner(iconPosition = CVBanner.GraphicPosition.Right,
                icon = painterResource(R.drawable.icon_points_img),
                title = splitText,
                titleStyle = CommonTheme.typography.textMdBold,
                headingText = cvStringResource(R.string.goal_progress_overview_milestone_rewards),
                supportText = cvStringResource(R.string.goal_progress_overview_milestone_reawards_desc_v2,  GlobalConfiguration.rewardUnit))
        }
        // The goal banner follows the same rule as the milestone banner, with its own total. A 1dp
        // spacer above it sits between the two banners.
        if (totalGoalPoint != 0 && rewardPointState.value) {
            Spacer(Modifier.height(1.dp))
            // Only the colour is overridden for the "/total" span here. The milestone title also
            // sets a font size, so the two titles can differ in size for that part.
            val splitText = buildAnnotatedString {
                append(CVResources.cvString(R.string.goal_progress_points_one_v2, GlobalConfiguration.rewardUnit) + " "+earnedGoalPoint.roundDoubleToString())
                withStyle(
                    style = SpanStyle(
                        color = color.textColorTextPlaceholderSubtitle,
                    )
                ) {
                    append("/"+totalGoalPoint.roundDoubleToString())
                }
            }
            CVBanner(iconPosition = CVBanner.GraphicPosition.Right,
                icon = painterResource(R.drawable.icon_setgoal_points_icon_2),
                title = splitText,
                titleStyle = CommonTheme.typography.textMdBold,
                headingText = cvStringResource(R.string.setgoal_milestone_points_2_typename),
                supportText = cvStringResource(R.string.goal_progress_overview_goal_rewards_desc_v2, GlobalConfiguration.rewardUnit))
        }
        // The task panel is drawn no matter what, even when both banners are hidden.
        Spacer(Modifier.height(1.dp))
        // The named `showBottomIcon` argument selects the first `EarningDetails` overload. With it
        // set to false, the bottom strip shows whatever the reward flag is, and the value appears
        // as a brand-coloured badge.
        EarningDetails(
            totalTask.toString(), completedTask.toString(),
            cvStringResource(R.string.goal_progress_overview_total_task_give),
            cvStringResource(R.string.goal_progress_overview_task_completed),
            bottomText = cvStringResource(R.string.goal_progress_overview_completion_rate),
            bottomValue = if (totalTask!=0){FloatUtil.floatToPercent(completedTask.toFloat()/totalTask.toFloat())}else{"0%"},
            showBottomIcon = false
        )
    }
}

/**
 * Lays out two side-by-side figures, each an icon with a title and description, above a rounded
 * strip holding `bottomText` and `bottomValue`. `showBottomIcon` decides both whether reward
 * visibility can hide the strip and whether the value carries a Glide-loaded image.
 */
@Composable
fun EarningDetails(
    leftTitle: String = "50", rightTitle: String = "50",
    leftDesc: String = cvStringResource(R.string.wellness_journey_challenge_tasks_assigned), rightDesc: String = cvStringResource(
                    R.string.wellness_journey_challenge_task_completed),
    leftIcon: Int = R.drawable.icon_golf, rightIcon: Int = R.drawable.icon_vector,
    bottomText: String = "Completion rate", bottomValue: String = "50%",showBottomIcon:Boolean = false) {

    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(spacing.radiusRadius2Xl))
        .background(color.backgroundColorBgPrimary)
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // Both cells use `weight(1f)`, so each takes half the row width, however long its
            // text.
            DataWithIcon(
                leftIcon,
                title = leftTitle,
                desc = leftDesc,
                modifier = Modifier.weight(1f)
            )
            DataWithIcon(
                rightIcon,
                title = rightTitle,
                desc = rightDesc,
                modifier = Modifier.weight(1f)
            )
        }
        // The flag is collected here as well, so this composable recomposes by itself when
        // visibility changes.
        val rewardPointState = Reward.rewardVisibility.collectAsState()
        // The bottom row with the reward icon is only shown while rewards are visible
        if (!showBottomIcon || rewardPointState.value) {

            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(spacing.radiusRadius2Xl))
                    .background(color.backgroundColorBgTertiary)
                    .padding(16.dp, 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label takes all remaining width through `weight(1f)`, which pushes the value
                // group to the right edge.
                Text(
                    bottomText,
                    modifier = Modifier.weight(1f),
                    style = CommonTheme.typography.textXsRegular.copy(color = color.textColorTextDisabled)
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (showBottomIcon) {
                        // The options from `earningsColorOptions()` are read once per composition
                        // and returned from the `requestOptions` lambda for the Glide request that
                        // loads `earningsRewardIcon`.
                        val earningDetailsImageLoader = earningsColorOptions()
                        // With a fixed 20dp height and `ContentScale.FillHeight`, the image is
                        // scaled to that height and its width follows the source's aspect ratio.
                        GlideImage(
                            modifier = Modifier.height(20.dp),
                            imageModel = earningsRewardIcon,
                            requestOptions = {
                                earningDetailsImageLoader
                            },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.FillHeight
                            ),
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            bottomValue, modifier = Modifier,
                            style = CommonTheme.typography.textMdSemiBold.copy(color = color.textColorTextSecondary)
                        )
                    } else {
                        // Without the icon, the value is a small rounded badge on the brand
                        // background. Compose's `Text` gives an explicitly set `color` parameter
                        // precedence over the style's colour, so this badge uses
                        // `textColorTextWhite`.
                        Text(
                            bottomValue, modifier = Modifier
                                .clip(RoundedCornerShape(spacing.radiusRadiusSm))
                                .background(color.backgroundColorBgBrandPrimary)
                                .padding(4.dp),
                            color = color.textColorTextWhite,
                            style = CommonTheme.typography.textSmBold.copy(color = color.textColorTextBrandPrimary)
                        )

                    }
                }
            }
        }
    }
}

/**
 * Shares the first overload's layout, but the bottom strip is always drawn and never checks reward
 * visibility. A non-null `bottomValueIcon` chooses the icon form of the value; otherwise a badge
 * is shown.
 */
@Composable
fun EarningDetails(
    leftTitle: String = "50", rightTitle: String = "50",
    leftDesc: String = cvStringResource(R.string.wellness_journey_challenge_tasks_assigned), rightDesc: String = cvStringResource(
                    R.string.wellness_journey_challenge_task_completed),
    leftIcon: Int = R.drawable.icon_golf, rightIcon: Int = R.drawable.icon_vector,bottomValueIcon:Int? = null,
    bottomText: String = "Completion rate", bottomValue: String = "50%") {

    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(spacing.radiusRadius2Xl))
        .background(color.backgroundColorBgPrimary)
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            DataWithIcon(
                leftIcon,
                title = leftTitle,
                desc = leftDesc,
                modifier = Modifier.weight(1f)
            )
            DataWithIcon(
                rightIcon,
                title = rightTitle,
                desc = rightDesc,
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The strip gets its own tertiary background and rounded clip inside the primary-coloured
        // card, with 16dp horizontal and 9dp vertical padding.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(spacing.radiusRadius2Xl))
                .background(color.backgroundColorBgTertiary)
                .padding(16.dp, 9.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            Text(bottomText, modifier = Modifier.weight(1f),
                style = CommonTheme.typography.textXsRegular.copy(color = color.textColorTextDisabled))
            Row ( horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically){
                // When a drawable id is given, it is drawn as a 24dp `Icon` with 2dp horizontal
                // and 4dp vertical padding, tinted with the brand foreground colour. The empty
                // content description gives it no accessibility label.
                if (bottomValueIcon!=null){
                    Icon(painterResource(bottomValueIcon), "",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(2.dp, 4.dp),
                        tint = color.foregroundColorFgBrandPrimary)

                    Spacer(modifier = Modifier.width(4.dp))
                    // The value beside the icon is plain semi-bold white text with no background.
                    Text(bottomValue, modifier = Modifier,
                        style = CommonTheme.typography.textMdSemiBold.copy(color = color.textColorTextWhite))
                }else{
                    // Without an icon, the value becomes a badge on `utilityBrand200` with 4dp
                    // padding and white bold text.
                    Text(bottomValue, modifier = Modifier
                        .clip(RoundedCornerShape(spacing.radiusRadiusSm))
                        .background(color.utilityBrand200)
                        .padding(4.dp),
                         style = CommonTheme.typography.textSmBold.copy(color = color.textColorTextWhite))

                }
            }
        }
    }
}

/**
 * Every argument defaults to zero, so both totals are 0 and neither banner shows. The panel reads
 * "0" for both counts and "0%" as the completion rate.
 */
@Preview
@Composable
fun OverviewMyEarningsCardPreview() {
    CommonTheme {
        OverviewMyEarningsCard()
    }
}
