/*
 * Shows a paged, pull-to-refresh list of challenge history entries and logs how long the screen
 * stays open. ChallengeHistoryListRoute collects the view model's paging flow into
 * LazyPagingItems. It draws one ChallengeHistoryItem card for each loaded entry and gives each
 * card four navigation lambdas built from the navigator and that entry. Each card picks its badge,
 * subtitle and action button from challengeStatus and rewardsEnabled. Taps go to daily or duration
 * screens according to campaignType. The enter and quit analytics events share one event name and
 * are paired by a DisposableEffect keyed on Unit, so they bracket the time this composable stays
 * in the composition.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.bean.AnalyticsLog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.network.entity.CampaignType
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the history screen; the view model comes from Koin unless a caller passes
 * one, and the navigator is used both for the back action and for every card's navigation lambdas.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChallengeHistoryListRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: ChallengeHistoryViewModel = koinViewModel()
) {

    // remember keeps the first composition's timestamp across recompositions, so the quit event
    // measures from entry rather than from the latest recomposition.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, the effect runs once on entry, and its onDispose runs once when the route
    // leaves the composition, so each ENTER event gets exactly one matching QUIT event.
    DisposableEffect(Unit) {
        viewModel.sendEvent("cha-challenge-history-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            // Duration is whole seconds by integer division, e.g. 4500 ms on screen gives 4500 /
            // 1000 = 4, and 999 ms gives 0.
            viewModel.sendEvent(
                "cha-challenge-history-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(duration = (System.currentTimeMillis() - enterTime.value) / 1000)
            )
        }
    }
    // Each recomposition reads the current paging snapshot; reading items by index further down
    // lets Paging know which positions are visible so it can fetch more pages.
    val items: LazyPagingItems<ChallengeHistory> = viewModel.pagingFlow.collectAsLazyPagingItems()

    // Only the refresh load state drives the pull indicator, so loading extra pages while
    // scrolling (append) does not show it.
    val isRefreshing = items.loadState.refresh is LoadState.Loading
    // Pulling down calls items.refresh(), which reloads from the first page; the indicator then
    // follows isRefreshing until the refresh leaves the Loading state.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { items.refresh() })

    // The page header's left action pops the back stack, and the header carries the primary
    // background over the tertiary page background.
    CommonColumnLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        containStatusBar = false,
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(id = R.string.challenge_history_title),
                leftAction = {
                    composeNavigator.popBackStack()
                },
                modifier = Modifier
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .containWindowInseTop(),
            )
        }
    ) {
        // The pullRefresh modifier sits on the Box that holds both the list and the indicator, so
        // a pull gesture anywhere over the list area is picked up.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            // Horizontal and vertical list padding come from theme spacing tokens, not fixed dp
            // values.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = CommonTheme.spacing.spacingXl,
                        vertical = CommonTheme.spacing.spacing3Xl
                    )
            ) {

                // The item count includes positions whose data is not loaded yet; those return
                // null and are skipped, so nothing is drawn for them.
                items(items.itemCount) { index ->

                    items[index]?.let {
                        // All four lambdas are created for every entry; the card itself decides
                        // which of them a tap can reach, based on status, rewards flag and
                        // campaign type.
                        ChallengeHistoryItem(
                            challenge = it,
                            gotoDailyHistoryEnded = ChallengeEndedDailyAction(composeNavigator, it),
                            gotoDurationHistoryEnded = ChallengeEndedDurationAction(composeNavigator, it),
                            gotoDailyDetails = ChallengeDailyAction(composeNavigator, it),
                            gotoDurationDetails = ChallengeDurationAction(composeNavigator, it),
                        )
                    }
                }
            }
            // Declared after the LazyColumn inside the Box, so it draws above the list at the top
            // center.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(
                    Alignment.TopCenter
                )
            )
            // A refresh error shows its localized message centered over the list area; the
            // NotLoading state adds nothing, leaving only the list.
            when (val refresh = items.loadState.refresh) {
                is LoadState.Loading -> {
                    if (!isRefreshing) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }

                is LoadState.Error -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = refresh.error.localizedMessage.toString())
                    }
                }

                else -> {
                }
            }


        }
    }
}

/**
 * Renders sample cards inside CommonTheme: the first is ongoing (status 1), the second is ended
 * with a reward to claim, and the last two are ended without a reward and use the same data.
 */
@Composable
fun ChallengeHistoryItemPreview(){
    CommonTheme {

        Column(Modifier.padding(8.dp)) {

            ChallengeHistoryItem(
                challenge = ChallengeHistory(
                    rewardsEnabled = 0,
                    title = "title",
                    earnPoints = 30,
                    completedTasks = 1,
                    totalTasks = 6,
                    description = "Mindful break: stay present and enjoy the little pleasures.",
                    challengeStatus = 1
                ),
                gotoDailyHistoryEnded = {},
                gotoDurationHistoryEnded = {
                },
                gotoDailyDetails = {},
                gotoDurationDetails = {})


            ChallengeHistoryItem(
                challenge = ChallengeHistory(
                    rewardsEnabled = 1,
                    title = "title",
                    earnPoints = 30,
                    completedTasks = 1,
                    totalTasks = 6,
                    description = "Mindful break: stay present and enjoy the little pleasures.",
                    challengeStatus = 2,
                    completedTime = "2024-07-26T18:51:18.000+00:00"
                ),
                gotoDailyHistoryEnded = {},
                gotoDurationHistoryEnded = {
                },
                gotoDailyDetails = {},
                gotoDurationDetails = {})


            ChallengeHistoryItem(
                challenge = ChallengeHistory(
                    rewardsEnabled = 0,
                    title = "title",
                    earnPoints = 30,
                    completedTasks = 1,
                    totalTasks = 6,
                    description = "Mindful break: stay present and enjoy the little pleasures.",
                    challengeStatus = 2,
                    completedTime = "2024-07-26T18:51:18.000+00:00"
                ),
                gotoDailyHistoryEnded = {},
                gotoDurationHistoryEnded = {
                },
                gotoDailyDetails = {},
                gotoDurationDetails = {})


            ChallengeHistoryItem(
                challenge = ChallengeHistory(
                    rewardsEnabled = 0,
                    title = "title",
                    earnPoints = 30,
                    completedTasks = 1,
                    totalTasks = 6,
                    description = "Mindful break: stay present and enjoy the little pleasures.",
                    challengeStatus = 2,
                    completedTime = "2024-07-26T18:51:18.000+00:00"
                ),
                gotoDailyHistoryEnded = {},
                gotoDurationHistoryEnded = {
                },
                gotoDailyDetails = {},
                gotoDurationDetails = {})

        }

    }
}

/**
 * Draws one history card. challengeStatus 1 shows the ongoing badge and a progress button that
 * opens the details screens. Status 2 shows the ended badge and a completed-time subtitle. Any
 * other status shows no badge and the description. For any status other than 1, a reward button
 * appears only when rewardsEnabled is 1.
 */
@Composable
fun ChallengeHistoryItem(
    challenge: ChallengeHistory,
    gotoDailyHistoryEnded: () -> Unit,
    gotoDurationHistoryEnded: () -> Unit,
    gotoDailyDetails: () -> Unit,
    gotoDurationDetails: () -> Unit
) {

    // The clip comes before the background, so the primary background fills only the rounded
    // shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .then(
                if (challenge.challengeStatus != 1 &&
                    challenge.rewardsEnabled == 0
                ) {
                    Modifier.singleClick(1000L) {
                        // Campaign types other than DAILY and DURATION, including a missing one,
                        // make the tap do nothing.
                        when (challenge.campaignType) {
                            CampaignType.DAILY -> {
                                gotoDailyHistoryEnded()
                            }

                            CampaignType.DURATION -> {
                                gotoDurationHistoryEnded()
                            }

                            else -> {
                            }
                        }

                    }
                } else Modifier
            )
    ) {
        // A full-width box hosts the status badge; for statuses other than 1 and 2 it stays empty
        // and takes no height.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            when (challenge.challengeStatus) {
                1 -> {
                    OngoingFlag()
                }

                2 -> {
                    EndedFlag()
                }

                else -> {

                }
            }
        }

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)) {

            Spacer(modifier = Modifier.height(16.dp))
            // A null title renders as an empty string, so the text line is still laid out.
            Text(
                text = challenge.title ?: "",
                style = CommonTheme.typography.textLgBold
                    .copy(color = CommonTheme.color.textColorTextPrimary)
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = when (challenge.challengeStatus) {
                    //已结束
                    2 -> {
                        // A null completedTime is passed to the formatter as an empty string, and
                        // the result fills the placeholder of the completed-time string resource.
                        cvStringResource(
                            id = R.string.challenge_history_task_completed_time,
                            TimeUtils.formatDate(challenge.completedTime ?: "")
                        )
                    }

                    else -> {
                        challenge.description ?: ""
                    }
                },
                style = CommonTheme.typography.textSmRegular
                    .copy(color = CommonTheme.color.textColorTextTertiary)
            )


            Spacer(modifier = Modifier.height(16.dp))
            // The same status switch decides the bottom button: ongoing challenges always get the
            // progress button, and the rest get the reward button only when rewardsEnabled is 1.
            when (challenge.challengeStatus) {
                1 -> {
                    // The progress button opens the details screens, not the ended-history screens
                    // that the card and reward button open.
                    OngoingButton(challenge = challenge) {
                        when (challenge.campaignType) {
                            CampaignType.DAILY -> {
                                gotoDailyDetails()
                            }

                            CampaignType.DURATION -> {
                                gotoDurationDetails()
                            }

                            else -> {
                            }
                        }
                    }
                }

                else -> {
                    // Any rewardsEnabled value other than 1, including a null one, shows no
                    // button, leaving just the spacers around it.
                    if(challenge.rewardsEnabled == 1){
                        //可领取奖励
                        EndedButton(challenge.earnPoints ?: 0){
                            when (challenge.campaignType) {
                                CampaignType.DAILY -> {
                                    gotoDailyHistoryEnded()
                                }

                                CampaignType.DURATION -> {
                                    gotoDurationHistoryEnded()
                                }

                                else -> {
                                }
                            }
                        }
                    }

                }
            }
            // Balances the top 16 dp spacer so the card content has the same inset above and
            // below.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Progress row for an ongoing challenge; clickable is placed after the border and before the
 * padding, so the whole bordered area responds to a tap.
 */
@Composable
private fun OngoingButton(challenge: ChallengeHistory,
                          onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = CommonTheme.color.borderColorBorderPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
            )
            .clickable {
                onClick()
            }
            .padding(start = 20.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =  Arrangement.Center
    ) {
        // Builds text such as "1/6 " followed by the localized label; null counts print as "null"
        // through string templates.
        Text(
            text = "${challenge.completedTasks}/${challenge.totalTasks} ${cvStringResource(R.string.challenge_history_task_completed1)}",
            style = CommonTheme.typography.textMdSemiBold
                .copy(color = CommonTheme.color.textColorTextSecondary)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_sleep_arrow_right),
            ""
        )
    }
}

/**
 * Reward row: a localized label on the left and a brand-colored points badge on the right, pushed
 * apart by SpaceBetween.
 */
@Composable
private fun EndedButton(earnPoints: Int,
                          onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = CommonTheme.color.borderColorBorderPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
            )
            .padding(start = 20.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
            .onClick {
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =  Arrangement.SpaceBetween
    ) {
        Text(
            text = cvStringResource(R.string.challenge_history_task_reward),
            style = CommonTheme.typography.textMdSemiBold
                .copy(color = CommonTheme.color.textColorTextSecondary)
        )

        // The end padding of the points badge is 27 dp against a start padding of 9 dp, so the
        // badge is not centered on its content.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                .background(CommonTheme.color.backgroundColorBgBrandSolid)
                .padding(start = 9.dp, top = 7.dp, end = 27.dp, bottom = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement =  Arrangement.Start
        ) {

            // Loads a local drawable through Glide with default request options; the height is
            // fixed at 15 dp and FillHeight scales the width to keep its aspect ratio.
            GlideImage(
                imageModel = {
                    R.drawable.ic_home_point
                },
                modifier = Modifier
                    .height(15.dp),
                requestOptions = {
                    RequestOptions()
                },
                imageOptions = ImageOptions(
                    contentScale = ContentScale.FillHeight
                ),
            )

            Spacer(modifier = Modifier.width(18.dp))

            // Points are shown with a leading plus sign, e.g. 30 becomes "+30".
            Text(
                text = "+$earnPoints",
                style = CommonTheme.typography.textXsSemiBold
                    .copy(color = CommonTheme.color.textColorTextWhite)
            )
        }
    }
}

/**
 * Small brand-colored badge for status 1; the 13 dp padding on all sides sets the space between
 * the badge and the card's top-left corner.
 */
@Composable
private fun OngoingFlag(){
    Row(
        modifier = Modifier.padding(13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =  Arrangement.Start
    ) {

        CVBadge(
            color = CVBadge.Color.Brand,
            size = CVBadge.Size.sm,
            text = cvStringResource(R.string.challenge_history_task_ongoing),
        )
    }
}

/**
 * Gray badge for status 2 with a completion icon, using the same padding and size as the ongoing
 * badge so both line up the same way.
 */
@Composable
private fun EndedFlag(){
    Row(
        modifier = Modifier.padding(13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =  Arrangement.Start
    ) {
        CVBadge(
            color = CVBadge.Color.Gray,
            size = CVBadge.Size.sm,
            text = cvStringResource(R.string.challenge_history_task_ended),
            icon = painterResource(id = R.drawable.icon_challenge_history_complie_flag)
        )
    }
}

@Composable
fun ChallengeHistoryListScreen() {

}
