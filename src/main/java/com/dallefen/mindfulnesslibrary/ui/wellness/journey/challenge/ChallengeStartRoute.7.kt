package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType3
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader5
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import com.ralravio.cvresource.compose.cvStringResource

// Sheet body that lays out the start and end times and the completed and
// incomplete task lists of an ended challenge duration.
@Composable
private fun EndedDurationSheetContent(data: ChallengeDurationHistoryData) {
    // The fixed 680dp height comes before verticalScroll, so the scroll viewport is bounded and
    // longer task lists scroll inside the sheet. Padding is applied before the scroll, so it stays
    // outside the scrolling area.
    Column(
        modifier = Modifier
            .height(680.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // 挑战时间信息卡片
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 开始时间
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = cvStringResource(R.string.challenge_ended_duration_challenge_start_name),
                    style = CommonTheme.typography.text2XsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder)
                )
                Text(
                    text = TimeUtils.formatDate(data.starTime),
                    style = CommonTheme.typography.textSmBold.copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }
            
            // 分割线
            Spacer(modifier = Modifier.width(30.dp))
            // The two 30dp spacers and this 1dp divider take a fixed 61dp. The two weight(1f)
            // columns split what is left evenly. For example, 288dp of inner row width gives each
            // column (288 - 61) / 2 = 113.5dp.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(36.dp)
                    .background(color = CommonTheme.color.borderColorBorderSecondary)
            )
            Spacer(modifier = Modifier.width(30.dp))

            // 结束时间
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = cvStringResource(R.string.challenge_ended_duration_challenge_end_name),
                    style = CommonTheme.typography.text2XsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder)
                )
                Text(
                    text = TimeUtils.formatDate(data.endTime),
                    style = CommonTheme.typography.textSmBold.copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // 完成的任务
        if (data.completedTaskDetails.isNotEmpty()) {
            // The header and its list are drawn only when the list has at least one entry. The
            // badge shows the list's size.
            WidgetHeader5(
                title = cvStringResource(R.string.wellness_journey_challenge_duration_completed_tasks_title),
                numberStr = "${data.completedTaskDetails.size}",
                numberTextStyle = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite),
                numberBgColor = CommonTheme.color.backgroundColorBgPrimarySolid
            )
            Spacer(modifier = Modifier.height(8.dp))
            
            // In this list status 0 shows as Ongoing. Any other value shows Completed.
            data.completedTaskDetails.forEach { bean ->
                DailyTaskType3(
                    tag = cvStringResource(R.string.wellness_journey_tab_chellenge),
                    title = bean.name,
                    accentColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    tagBgColor = CommonTheme.color.backgroundColorBgTertiary,
                    tagTextColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    status = if (bean.status == 0) DailyTaskType3.Status.Ongoing else DailyTaskType3.Status.Completed,
                )
                // Every item is followed by 8dp, including the last one. The gap before the next
                // section is therefore 8dp plus the spacer that follows.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // This gap is drawn even when one or both lists are empty.
        Spacer(modifier = Modifier.height(20.dp))

        // 未完成的任务
        if (data.unCompletedTaskDetails.isNotEmpty()) {
            WidgetHeader5(
                title = "Incomplete task",
                numberStr = "${data.unCompletedTaskDetails.size}",
                numberTextStyle = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite),
                numberBgColor = CommonTheme.color.backgroundColorBgPrimarySolid
            )
            Spacer(modifier = Modifier.height(8.dp))
            
            // Here status 0 shows as Incomplete. Any other value shows Completed.
            data.unCompletedTaskDetails.forEach { bean ->
                DailyTaskType3(
                    tag = cvStringResource(R.string.wellness_journey_tab_chellenge),
                    title = bean.name,
                    accentColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    tagBgColor = CommonTheme.color.backgroundColorBgTertiary,
                    tagTextColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    status = if (bean.status == 0) DailyTaskType3.Status.Incomplete else DailyTaskType3.Status.Completed,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // This trailing space keeps the last task clear of the sheet's bottom edge when scrolled
        // to the end.
        Spacer(modifier = Modifier.height(40.dp))
    }
}
