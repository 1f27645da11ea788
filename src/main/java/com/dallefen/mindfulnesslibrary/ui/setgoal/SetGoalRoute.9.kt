package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

@Preview
@Composable
fun SetGoalStepOneRadioGroupPreview() {
    // Starts empty so no option is selected at first. onCheck stores the tapped code, so the
    // preview selection responds to taps.
    val checkCheckCode = remember {
        mutableStateOf("")
    }
    val data = listOf(
        SetGoalStepOneData(
            "icon_check_star_shine",
            "I Want to redasdfsadfasdfasdfsasdfasdfasdfasdfasdfsfuce stress",
            "desc",
            "1"
        ),
        SetGoalStepOneData(
            "icon_check_star_shine",
            "I Want to reduce stress",
            "desc",
            "2"
        ),
        SetGoalStepOneData(
            "icon_check_star_shine",
            "I Want to reduce stress",
            "desc",
            "3"
        )
    )
    CommonTheme {
        SetGoalStepOneRadioGroup(
            data,
            checkCheckCode.value,
            onCheck = {
                checkCheckCode.value = it
            }
        )
    }
}

@Preview
@Composable
fun HorizontalSetGoalScrollPage() {

}

@Preview
@Composable
fun SetGoalMilestoneItemPreview() {
    CommonTheme {
        SetGoalMilestoneItem(
            cvStringResource(R.string.setgoal_milestone_rewards_typename),
            cvStringResource(R.string.setgoal_milestone_rewards_title),
            cvStringResource(R.string.setgoal_milestone_rewards_desc),
            R.drawable.icon_points_img
        )
    }
}

@Composable
fun SetGoalMilestoneWidget(modifier: Modifier = Modifier, msReward: Int = 0, rewards: Int = 0) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This leading inset sits inside the scrolling Row, so it scrolls away with the cards
        // rather than staying fixed.
        Spacer(modifier = Modifier.width(24.dp))
        // Each milestone card appears only when its value is nonzero, so negative values still
        // show. When both are zero, the row holds only the leading 24dp spacer.
        if (msReward != 0) {
            SetGoalMilestoneItem(
                cvStringResource(R.string.setgoal_milestone_points_1_typename),
                cvStringResource(
                    R.string.setgoal_milestone_points_1_title_v2,
                    msReward.roundDoubleToString(),
                    GlobalConfiguration.rewardUnit
                ),
                cvStringResource(
                    R.string.setgoal_milestone_points_1_desc_v2,
                    GlobalConfiguration.rewardUnit
                ),
                R.drawable.icon_points_img
            )
            // Every card is followed by its own 8dp gap, so a gap also trails the last card shown.
            Spacer(modifier = Modifier.width(8.dp))
        }

        // This card depends only on rewards and uses its own strings and icon, so it shows whether
        // or not msReward is zero.
        if (rewards != 0) {
            SetGoalMilestoneItem(
                cvStringResource(R.string.setgoal_milestone_points_2_typename),
                cvStringResource(
                    R.string.setgoal_milestone_points_2_title_v2,
                    rewards.roundDoubleToString(),
                    GlobalConfiguration.rewardUnit
                ),
                cvStringResource(
                    R.string.setgoal_milestone_points_2_desc_v2,
                    GlobalConfiguration.rewardUnit
                ),
                R.drawable.icon_setgoal_points_icon_2
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

    }
}
