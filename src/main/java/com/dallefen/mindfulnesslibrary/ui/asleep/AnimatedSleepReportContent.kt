/*
 * Renders a sleep report as a vertical stack of four metric cards (sleep latency, deep sleep
 * ratio, REM ratio and breathing stability), with a divider between each pair. The metric values
 * come from the SleepReportBean, and the recommendation text comes from Recommend; both are fixed
 * when the class is constructed. Each card gets an Explain, built from an info title string and an
 * info body string. It also gets a click action that holds the shared desAlertState. A click
 * passes that card's Explain to changeBoxState, so one bottom column state serves every card.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.network.entity.Recommend
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean
import com.ralravio.cvresource.compose.cvStringResource

// Content shown inside the report's AnimatedVisibility: one card per sleep metric, separated by dividers.
internal class AnimatedSleepReportContent(
    private val bean: SleepReportBean,
    private val recommend: Recommend,
    private val desAlertState: AghBottomColumState<Explain>
) {
    /**
     * As an operator invoke, an instance is called like a composable function, e.g.
     * content(scope), and must run in composition because it reads string and drawable resources.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
        ) {
            Column(
                modifier = Modifier
            ) {
                // The title and body pair is rebuilt on every recomposition, since it is created
                // directly in the composable body without remember.
                val info = Explain(
                    cvStringResource(R.string.asleep_latency_icon_info_title),
                    cvStringResource(R.string.asleep_latency_icon_info)
                )
                // The recommend label gets " :" appended, so a string such as "Recommended"
                // renders as "Recommended :"; clicking the card hands info to desAlertState.
                SleepReportCard(
                    iconRes = painterResource(id = R.drawable.icon_sleep_latency),
                    title = cvStringResource(R.string.asleep_summary_MySleepLatency),
                    msg = bean.getASleepLatency(),
                    recommendName = cvStringResource(R.string.asleep_summary_recommend_MySleepLatency) + " :",
                    recommend = recommend.getASleepLatencyRecommend(),
                    onclick = ChangeLatencyBoxStateCardAction(
                        desAlertState,
                        info
                    )
                )
                // Full-width 1 dp separator painted with the theme's tertiary background color;
                // the same divider follows the deep sleep and REM cards, so four cards get three
                // dividers.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgTertiary)
                        .height(1.dp)
                )
                val infoDeep = Explain(
                    cvStringResource(R.string.asleep_deep_icon_info_title),
                    cvStringResource(R.string.asleep_deep_icon_info)
                )
                // A click on the deep sleep card passes infoDeep through
                // ChangeAsleepBoxStateAction, which makes the same changeBoxState call as the
                // latency card's action.
                SleepReportCard(
                    iconRes = painterResource(id = R.drawable.icon_sleep_ratio),
                    title = cvStringResource(R.string.asleep_summary_MyDeepSleepRatio),
                    msg = bean.getDeepSleepRatio(),
                    recommendName = cvStringResource(R.string.asleep_summary_recommend_MyDeepSleepRatio) + " :",
                    recommend = recommend.getDeepSleepRecommend(),
                    onclick = ChangeAsleepBoxStateAction(
                        desAlertState,
                        infoDeep
                    )
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgTertiary)
                        .height(1.dp)
                )
                val remInfo = Explain(
                    cvStringResource(R.string.asleep_rem_icon_info_title),
                    cvStringResource(R.string.asleep_rem_icon_info)
                )
                // The REM card takes its value from getRemRatio_2 on the bean and opens remInfo
                // when clicked.
                SleepReportCard(
                    iconRes = painterResource(id = R.drawable.icon_sleep_rem_ratio),
                    title = cvStringResource(R.string.asleep_summary_MyRemRatio),
                    msg = bean.getRemRatio_2(),
                    recommendName = cvStringResource(R.string.asleep_summary_recommend_MyRemRatio) + " :",
                    recommend = recommend.getRemSleepRecommend(),
                    onclick = ChangeRemBoxStateAction(
                        desAlertState,
                        remInfo
                    )
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgTertiary)
                        .height(1.dp)
                )
                // The breathing card's label below reuses the asleep_report_MyBreathingStability
                // title string. A null stableBreathRatio on the bean becomes a goodValue of 0.0.
                val breathingInfo = Explain(
                    cvStringResource(R.string.asleep_unstable_icon_info_title),
                    cvStringResource(R.string.asleep_unstable_icon_info)
                )

                // Breathing uses SleepReportRatioCard. It takes a numeric goodValue instead of
                // Recommend text, and no recommend entry is passed here.
                SleepReportRatioCard(
                    iconRes = painterResource(id = R.drawable.icon_sleep_breathing_stability),
                    title = cvStringResource(R.string.asleep_report_MyBreathingStability),
                    msg = bean.getBreathRatio(),
                    goodValue = bean.stableBreathRatio?.toDouble() ?: 0.0,
                    recommendName = cvStringResource(R.string.asleep_report_MyBreathingStability) + " :",
                    onclick = ChangeBreathingBoxStateAction(
                        desAlertState,
                        breathingInfo
                    )
                )
            }
        }
    }
}
