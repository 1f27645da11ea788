/*
 * Shows a goal-completed message inside a bottom sheet. GoalCompletedSheet composes the sheet only
 * while visibility is true and places the private GoalCompleted content in it. That content stacks
 * an icon, a title, a description and a confirm button. The description follows the
 * Reward.rewardVisibility flow: when it is true, the points and GlobalConfiguration.rewardUnit
 * appear in brand styling between two strings; otherwise a single no-reward string is shown. The
 * confirm button and the dismiss path call separate callbacks, so the caller decides what each one
 * does.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.R as CoreDSR
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Builds the sheet body only, with no sheet chrome, so it can only be reached through
 * GoalCompletedSheet in this file.
 */
@Composable
private fun GoalCompleted(onConfirm: () -> Unit, points: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null content description marks the icon as decorative, so screen readers skip it and
        // read the title that follows.
        Icon(
            painter = painterResource(id = R.drawable.icon_setgoal_points_icon_2),
            contentDescription = null,
            modifier = Modifier
                .size(120.dp)
                .padding(horizontal = 3.dp, vertical = 7.5.dp),
            tint = CommonTheme.color.foregroundColorFgBrandPrimary
        )
        Text(
            text = cvStringResource(R.string.goal_progress_goal_completed_title),
            style = CommonTheme.typography.textXlBold.copy(
                color = CommonTheme.color.textColorTextPrimary
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        val context = LocalContext.current
        // Collecting the flow as state makes the description recompose whenever reward visibility
        // changes, switching between the two text branches without the caller passing a flag.
        val rewardVisibility by Reward.rewardVisibility.collectAsState()
        // Both branches build an AnnotatedString, so the same Text call below can render either
        // one.
        val text = if (rewardVisibility) {
            buildAnnotatedString {
                append(CVResources.cvString(R.string.goal_progress_goal_completed_des_1_android))
                withStyle(
                    style = SpanStyle(
                        color = CommonTheme.color.textColorTextBrandPrimary,
                        fontSize = CommonTheme.textUnit.font.sizeTextSm.sp,
                        fontFamily = FontFamily(Font(CoreDSR.font.inter_semibold))
                    )
                ) {
                    // The spaces on each side keep the styled amount and unit apart from the plain
                    // strings around it, since the span is appended with no separators of its own.
                    append(
                        " " + points.roundDoubleToString() + " " + GlobalConfiguration.rewardUnit + " ")
                }
                append(CVResources.cvString(R.string.goal_progress_goal_completed_des_2_android))
            }
        } else {
            buildAnnotatedString {
                append(CVResources.cvString(R.string.goal_progress_goal_completed_des_no_reward))
            }
        }
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 0.dp
            ),
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular.copy(
                color = CommonTheme.color.textColorTextTertiary
            )
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The button calls onConfirm directly and never calls dismissBottomSheet, so closing the
        // sheet after confirming depends on the caller setting visibility to false.
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(R.string.goal_progress_goal_completed_button),
            modifier = Modifier.fillMaxWidth(),
            onClick = onConfirm,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun GoalCompletedSheet(
    visibility: Boolean,
    dismissOnClickOutside: Boolean = true,
    dismissOnBackPress: Boolean = true,
    onConfirm: () -> Unit,
    points: Int,
    dismissBottomSheet: () -> Unit
) {
    // When visibility is false, no sheet is composed at all. Showing or hiding the sheet is driven
    // entirely by the caller's state.
    if (visibility) {
        CVBottomSheet(
            "",
            remember(dismissBottomSheet) {
                {
                    dismissBottomSheet()
                }
            },
            false,
            dismissOnBackPress,
            dismissOnClickOutside
        ) {
            GoalCompleted(onConfirm, points)
        }
    }
}

@Composable
@Preview
fun GoalCompletedSheetPreview() {
    // The theme wraps no content, so this preview renders an empty surface rather than the sheet.
    CommonTheme { }
}
