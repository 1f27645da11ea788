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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType3
import com.dallefen.mindfulnesslibrary.designsystem.DateForGaolsItem
import com.dallefen.mindfulnesslibrary.designsystem.DateForGoalsListGray
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader5
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData
import com.ralravio.cvresource.compose.cvStringResource

@Composable
private fun EndedDailySheetContent(data: ChallengeDailyHistoryData) {

    val context = LocalContext.current

    // remember has no key, so the list is built once and later changes to data.dayTracks do not
    // rebuild it for this composition.
    val checkGoalsList = remember {
        mutableStateListOf<DateForGaolsItem>().apply {
            addAll(toDateForGaolsItemList(data.dayTracks,context))
        }
    }

    // The selected code doubles as an index: it is parsed with toInt() and used to index
    // dayTracks, so every item code must be a decimal position in dayTracks. A null code falls
    // back to index 0.
    val checkGoalsItem = remember { mutableStateOf<String?>(getUnderwayCode(toDateForGaolsItemList(data.dayTracks,context))) }

    // Null only when dayTracks is empty, which keeps the progress section below from rendering.
    val currentTrack = remember {
        mutableStateOf(
            if (data.dayTracks.isNotEmpty()) {
                data.dayTracks[checkGoalsItem.value?.toInt() ?: 0]
            } else {
                null
            }
        )
    }

    // The whole sheet scrolls as one column, so task rows are emitted eagerly rather than lazily.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(24.dp))

        // Start and end times sit in two equal-weight columns split by a 1dp divider with 30dp on
        // each side, so both halves get the same width.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            //起始时间
            Column(
                modifier = Modifier
                    .weight(1f)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = cvStringResource(R.string.challenge_ended_daily_challenge_start_name),
                    style = CommonTheme.typography.text2XsRegular.copy(
                        color = CommonTheme.color.textColorTextPlaceholder
                    )
                )

                Text(
                    text = data.starTime,
                    style = CommonTheme.typography.textSmBold.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    )
                )

            }

            Spacer(modifier = Modifier.width(30.dp))

            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(36.dp)
                    .background(CommonTheme.color.borderColorBorderSecondary)
            )

            Spacer(modifier = Modifier.width(30.dp))

            //结束时间
            Column(
                modifier = Modifier
                    .weight(1f)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = cvStringResource(R.string.challenge_ended_daily_challenge_end_name),
                    style = CommonTheme.typography.text2XsRegular.copy(
                        color = CommonTheme.color.textColorTextPlaceholder
                    )
                )

                Text(
                    text = data.endTime,
                    style = CommonTheme.typography.textSmBold.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    )
                )

            }

        }

        Spacer(modifier = Modifier.height(32.dp))

        // With nothing selected, the first item's code is shown as checked. A click stores the
        // tapped code and re-reads currentTrack from dayTracks by that parsed index, so the tasks
        // below follow the selection.
        DateForGoalsListGray(
            dateList = checkGoalsList,
            checkedItemCode = checkGoalsItem.value ?: checkGoalsList.getOrNull(0)?.code ?: "",
            backgroundColor = CommonTheme.color.backgroundColorBgTertiary,
            onClick = {
                checkGoalsItem.value = it
                currentTrack.value = data.dayTracks[checkGoalsItem.value?.toInt() ?: 0]
            },
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The progress header and task rows appear only when the selected day has at least one
        // task.
        if (currentTrack.value != null && !currentTrack.value?.taskInfos.isNullOrEmpty()){
            // The count reads completed over total, e.g. 2 of 5 tasks shows "2/5".
            WidgetHeader5(
                title = cvStringResource(R.string.challenge_ended_daily_progress_name),
                count = "${currentTrack.value?.completedTasks}/${currentTrack.value?.totalTasks}",
                countTextStyle = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextWhite
                ),
                countBackground = CommonTheme.color.backgroundColorBgPrimarySolid
            )

            Spacer(modifier = Modifier.height(8.dp))

            currentTrack.value?.taskInfos?.forEach {
                // A taskStatus of 0 means incomplete; any other value is shown as completed.
                DailyTaskType3(
                    title = cvStringResource(R.string.challenge_ended_daily_progress_item_title),
                    taskName = it.taskName,
                    taskColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    backgroundColor = CommonTheme.color.backgroundColorBgTertiary,
                    textColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    status = if (it.taskStatus == 0) DailyTaskType3.Status.Incomplete else DailyTaskType3.Status.Completed
                )

                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        Spacer(modifier = Modifier.height(40.dp))

    }
}
