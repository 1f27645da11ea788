/*
 * Composable block that renders the detail section of the sleep summary: a weekly banner, then
 * three cards for sleep latency, deep sleep ratio and REM ratio, with 8 dp between each. Each card
 * takes its value from the summary data and its recommendation from the recommend data. Each card
 * also gets an info handler that pushes a title and an explanation into the shared bottom sheet
 * state. The state must already be the Success variant with a non-null sleep summary.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.uistate.ASleepSummaryUiState
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Holds the UI state to render and the bottom sheet state that all three info handlers write to.
 */
internal class SleepSummaryDetailColumn(
    private val state: ASleepSummaryUiState,
    private val desAlertState: AghBottomColumState<Explain>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Unchecked cast: any state other than Success throws ClassCastException here, so
                // callers must only invoke this after a successful load.
                val successState = state as ASleepSummaryUiState.Success
                // Throws NullPointerException if sleepSummary is null, and each card below repeats
                // the same assertion.
                WeeklySummaryBanner(successState.data.sleepSummary!!)
                VerticalSpacer(8.dp)
                // Both strings are resolved during composition and handed to the handler as plain
                // text, so the click only forwards stored values.
                val latencyInfoTitle = cvStringResource(R.string.asleep_latency_icon_info_title)
                val latencyInfo = cvStringResource(R.string.asleep_latency_icon_info)
                // The recommendation label gets " :" appended, so a resolved label "X" shows as "X
                // :".
                SleepSummaryCard(
                    icon = painterResource(id = R.drawable.icon_sleep_latency),
                    title = cvStringResource(R.string.asleep_summary_MySleepLatency),
                    value = successState.data.sleepSummary!!.getASleepLatency(),
                    recommendTitle =
                        cvStringResource(
                            R.string.asleep_summary_recommend_MySleepLatency,
                        ) + " :",
                    recommendValue = successState.data.recommend.getASleepLatencyRecommend(),
                    onInfoClick =
                        SleepSummaryLatencyInfo(
                            desAlertState,
                            latencyInfoTitle,
                            latencyInfo,
                        ),
                )
                VerticalSpacer(8.dp)
                val deepInfoTitle = cvStringResource(R.string.asleep_deep_icon_info_title)
                val deepInfo = cvStringResource(R.string.asleep_deep_icon_info)
                // Same pattern as the latency card: the deep sleep strings are resolved first,
                // then passed into its own handler.
                SleepSummaryCard(
                    icon = painterResource(id = R.drawable.icon_sleep_ratio),
                    title = cvStringResource(R.string.asleep_report_DeepSleep),
                    value = successState.data.sleepSummary!!.getDeepSleepRatio(),
                    recommendTitle =
                        cvStringResource(
                            R.string.asleep_summary_recommend_MyDeepSleepRatio,
                        ) + " :",
                    recommendValue = successState.data.recommend.getDeepSleepRecommend(),
                    onInfoClick =
                        SleepSummaryDeepInfo(
                            desAlertState,
                            deepInfoTitle,
                            deepInfo,
                        ),
                )
                VerticalSpacer(8.dp)
                val remInfoTitle = cvStringResource(R.string.asleep_rem_icon_info_title)
                val remInfo = cvStringResource(R.string.asleep_rem_icon_info)
                // The REM card follows the same steps, with its own strings, icon and handler.
                SleepSummaryCard(
                    icon = painterResource(id = R.drawable.icon_sleep_rem_ratio),
                    title = cvStringResource(R.string.asleep_summary_MyRemRatio),
                    value = successState.data.sleepSummary!!.getRemRatio_2(),
                    recommendTitle =
                        cvStringResource(
                            R.string.asleep_summary_recommend_MyRemRatio,
                        ) + " :",
                    recommendValue = successState.data.recommend.getRemSleepRecommend(),
                    onInfoClick =
                        SleepSummaryRemInfo(
                            desAlertState,
                            remInfoTitle,
                            remInfo,
                        ),
                )
            }
        }
    }
}
