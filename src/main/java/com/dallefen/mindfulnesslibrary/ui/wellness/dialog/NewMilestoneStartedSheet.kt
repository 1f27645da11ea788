/*
 * Shows a bottom sheet announcing that a new milestone has started, with a confirm button and a
 * button to view goal progress. The public sheet function decides whether anything is composed,
 * wraps the private content in CVBottomSheet and forwards the dismiss callback to it. The content
 * reads the shared reward-visibility flow from Reward and picks its body text from it, so the
 * wording changes whenever that flow emits. Button taps and dismissal go only to the caller's
 * lambdas.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

@Composable
private fun NewMilestoneStarted(
    onConfirm: () -> Unit, onViewGoalProgress: () -> Unit,
) {
    // Collecting here subscribes for as long as this content stays composed and recomposes it on
    // each new value.
    val rewards = Reward.rewardVisibility.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon carries no content description, so accessibility services skip it and the title
        // text carries the meaning.
        Icon(
            modifier = Modifier
                .size(120.dp)
                .padding(horizontal = 3.dp, vertical = 7.5.dp),
            painter = painterResource(id = R.drawable.icon_points_img),
            contentDescription = null,
            tint = CommonTheme.color.foregroundColorFgBrandPrimary
        )
        Text(
            text = cvStringResource(id = R.string.pillar_goal_new_milestone_started_title),
            style = CommonTheme.typography.textXlBold.copy(CommonTheme.color.textColorTextPrimary)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The comparison with true means any other value of the reward flag selects the no-reward
        // wording.
        Text(
            text = cvStringResource(
                id = if (rewards.value == true) R.string.pillar_goal_new_milestone_started_content
                else R.string.pillar_goal_new_milestone_started_content_no_reward
            ),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular.copy(CommonTheme.color.textColorTextTertiary)
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Neither button closes the sheet itself; each only invokes its callback, so the caller
        // decides what happens next.
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(id = R.string.common_widget_button_confirm),
            modifier = Modifier.fillMaxWidth(),
        ) { onConfirm.invoke() }

        Spacer(modifier = Modifier.height(8.dp))
        CVButton(
            hierarchy = CVButton.Hierarchy.SecondaryGray,
            size = CVButton.Size.lg,
            text = cvStringResource(id = R.string.pillar_goal_new_milestone_view_goal_progress),
            modifier = Modifier.fillMaxWidth(),
        ) { onViewGoalProgress.invoke() }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun NewMilestoneStartedSheet(
    visibility: Boolean,
    onConfirm: () -> Unit,
    onViewGoalProgress: () -> Unit,
    dismissBottomSheet: () -> Unit
) {
    // When visibility is false the sheet is left out of composition entirely rather than hidden.
    if (visibility) {
        CVBottomSheet(
            "",
            dismissBottomSheet = { dismissBottomSheet.invoke() }
        ) {
            NewMilestoneStarted(
                onConfirm = onConfirm,
                onViewGoalProgress = onViewGoalProgress
            )
        }
    }
}

@Preview
@Composable
fun NewMilestoneStartedSheetPreview() {
    CommonTheme {
        // The three empty lambdas fill, in order, onConfirm, onViewGoalProgress and
        // dismissBottomSheet.
        NewMilestoneStartedSheet(visibility = true, {}, {}, {})
    }
}
