/*
 * Renders the wellness-journey hub widget: a titled rounded card holding a tab pager with one page
 * per pillar, plus one extra challenge page at the end when the hub data carries a challenge.
 * WellnessJourneyLandingWidget prepares a copy of the hub data and links the CountdownManager
 * finish callback to a data reload followed by a "HUB_VIEW_CHILD_REFRESH" post. It then hands the
 * copy to WellnessJourneyScreen, which picks WellnessJourneyCard or WellnessJourneyChallengeCard
 * for each page. CountdownManager is shared across the process: the widget sets its callback on
 * entry and resets it to a no-op on disposal, and the challenge card starts the countdown only
 * when it is not already running.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.KYTabNavigation
import com.dallefen.cvdesign.MilestoneProgress
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.CountDownCallback
import com.dallefen.lib_common.util.CountdownManager
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.Challenge
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.Pillar
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyHubBean
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.util.getChallengeTimeStr
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the tab data and the countdown wiring, then delegates all drawing to
 * WellnessJourneyScreen. When the hub has neither pillars nor a challenge, the tab list is empty
 * and nothing is drawn.
 */
@Composable
fun WellnessJourneyLandingWidget(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    data: WellnessJourneyHubBean,
    viewModel: PillarGoalModel = koinViewModel(),
) {
    val context = LocalContext.current
    // This scope belongs to this composable, so a refresh launched from the countdown callback is
    // cancelled once the widget leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the callback is handed to CountdownManager once per entry into
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        CountdownManager.setCallBack(object : CountDownCallback {
            override fun onFinish() {
                // Reload the challenge data and refresh the hub once it has loaded
                viewModel.updateHubWidgetsChallengeData()
                // The observer is registered on the main dispatcher because LiveData's
                // observeForever must be called from the main thread.
                coroutineScope.launch(Dispatchers.Main) {
                    val loadState = viewModel.updateChallengePageLoadState
                    // One-shot observer: it removes itself on the first value it receives, so only
                    // that first delivered state decides whether the hub is refreshed.
                    loadState.observeForever(object : Observer<String?> {
                        override fun onChanged(value: String?) {
                            loadState.removeObserver(this)
                            // Only the exact string "success" triggers the refresh. Any other
                            // value, including null, just ends the observation.
                            if (value == "success") {
                                // Posts WELLNESS_JOURNEY on the "HUB_VIEW_CHILD_REFRESH" channel,
                                // the same event the screen's own callback sends, so listeners on
                                // that channel learn that this widget needs rebuilding.
                                FlowBus.withStick<String>("HUB_VIEW_CHILD_REFRESH")
                                    .post(coroutineScope, WidgetType.WELLNESS_JOURNEY)
                            }
                        }
                    })
                }
            }
        })
    }

    // On leaving composition the callback is replaced by an empty one. A countdown that finishes
    // later then no longer reaches this widget's view model or its cancelled coroutine scope.
    DisposableEffect(Unit) {
        onDispose {
            CountdownManager.setCallBack(object : CountDownCallback {
                override fun onFinish() {
                }
            })
        }
    }

    // This runs on every recomposition. The pillar list is rebuilt into a fresh ArrayList, so the
    // challenge tab appended below goes into a new list rather than the one the copied bean
    // started with.
    val accumulateCopy = data.copy()
    val plts = ArrayList<Pillar>()
    if (accumulateCopy.pillars != null) {
        plts.addAll(accumulateCopy.pillars!!)
    }
    accumulateCopy.pillars = plts
    // An extra Pillar is appended for the challenge. Its pillarCode and title are both the
    // localized challenge-tab string, and WellnessJourneyScreen recognizes this tab by comparing
    // pillarCode with that same string. Example: two pillars plus a challenge give three tabs,
    // with the challenge at index 2.
    if (accumulateCopy.challenge != null) {
        val tempPillar = Pillar()
        tempPillar.pillarCode =
            CVResources.cvString(R.string.wellness_journey_tab_chellenge)
        tempPillar.pillarViewTitle =
            CVResources.cvString(R.string.wellness_journey_tab_chellenge)
        (accumulateCopy.pillars as ArrayList<Pillar>).add(tempPillar)
    }
    // The list can only be empty here when the hub had no pillars and no challenge. The countdown
    // effects above are registered even in that case.
    if (accumulateCopy.pillars.isNullOrEmpty()) {
        return
    }
    // The trailing lambda is passed down to the challenge card as its countdown callback. It posts
    // the refresh event directly, without reloading challenge data first.
    WellnessJourneyScreen(composeNavigator, scaffoldState, name, accumulateCopy) {
        FlowBus.withStick<String>("HUB_VIEW_CHILD_REFRESH")
            .post(coroutineScope, WidgetType.WELLNESS_JOURNEY)
    }
}


/**
 * Draws the widget title and the tabbed card. data.pillars must already contain any challenge tab,
 * because pages map one-to-one onto indexes of that list.
 */
@Composable
fun WellnessJourneyScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    data: WellnessJourneyHubBean,
    onCountdownCallback: () -> Unit = {},
) {


    val context = LocalContext.current
    val tabTitles = data.pillars
    val coroutineScope = rememberCoroutineScope()

    // The page count is read lazily from the pillar list. A null list gives zero pages.
    val pagerState = rememberPagerState(pageCount = {
        tabTitles?.size ?: 0
    })
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        // A null name falls back to the default title resource. An empty string is shown as it is.
        val widgetTitle =
            name ?: cvStringResource(R.string.welness_journey_widget_title)
        Text(
            text = widgetTitle,
            style = CommonTheme.typography.widgetTitle.copy(
                color = CommonTheme.color.textColorTextPrimary
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Background and clip use the same rounded shape, so tab content cannot draw past the
        // rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                )
                .clip(
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                ),
            contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Gives one theme code per tab, in the same order as the titles, from each
                    // pillar's widget config. Pillars with no matching widget or config get
                    // "default". Titles and themes both come from data.pillars, so the two lists
                    // have equal length.
                    val themes =
                        data.pillars?.map {
                            HubUtil.getPillarWidget(
                                HubGoal(it.pillarViewCode),
                            )?.config?.themeCode ?: "default"
                        } ?: listOf<String>()
                    // The trailing lambda renders page index. A tab whose pillarCode equals the
                    // localized challenge label gets the challenge card; every other tab gets a
                    // pillar card.
                    KYTabNavigation(
                        data.pillars?.map { it.pillarViewTitle ?: "" } ?: listOf<String>(),
                        themes,
                        pagerState
                    ) { index ->
                        if (tabTitles?.get(index)?.pillarCode ==
                            CVResources.cvString(R.string.wellness_journey_tab_chellenge)
                        ) {
                            // The countdown length is the challenge's countDown, or 0 when there
                            // is no challenge. remember keeps one wrapper lambda until
                            // onCountdownCallback changes.
                            WellnessJourneyChallengeCard(
                                composeNavigator,
                                data.challenge,
                                data.challenge?.countDown ?: 0,
                                index,
                                remember(onCountdownCallback) { { onCountdownCallback() } }
                            )
                        } else {
                            val pillar = data.pillars?.get(index)
                            // key gives each pillar page its own composition identity:
                            // pillarViewCode first, then pillarCode, then the page index.
                            // Remembered state therefore follows the pillar rather than its
                            // position.
                            key(pillar?.pillarViewCode ?: pillar?.pillarCode
                            ?: index) {
                                // Uses the same theme lookup as the tab themes above, so a page
                                // and its tab always resolve to the same theme code.
                                CommonTheme(
                                    groupCode = HubUtil.getPillarWidget(
                                        HubGoal(
                                            pillar?.pillarViewCode
                                        ),
                                    )?.config?.themeCode ?: "default"
                                ) {
                                    WellnessJourneyCard(
                                        composeNavigator, pillar, index,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}

/**
 * Draws one pillar page: a milestone ring with the goal icon, a text column, and an arrow that
 * opens the pillar's journey screen. pillar may be null, so every field is read null-safely with
 * fallbacks.
 */
@Composable
fun WellnessJourneyCard(
    composeNavigator: AppComposeNavigator,
    pillar: Pillar?,
    page: Int
) {

    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CommonTheme.spacing.spacingSpacingXl,
                vertical = CommonTheme.spacing.spacingSpacing2Xl
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing milestone summary falls back to 2 total and 0 completed.
        MilestoneProgress(
            pillar?.mileStoneSummary?.totalMilestone ?: 2,
            pillar?.mileStoneSummary?.completedMilestone ?: 0,
            modifier = Modifier.size(68.dp)
        ) {
            GlideImage(
                imageModel = { pillar?.goalIconUrl },
                modifier = Modifier.size(24.dp)
            )
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = pillar?.goalTitle ?: "",
                color = CommonTheme.color.textColorTextMindfulnessPrimary,
                style = CommonTheme.typography.text2XsMedium
            )
            VerticalSpacer(4.dp)
            //  主要文本
            val primaryText = if (pillar?.todayTaskSummary?.status == 1) {
                // Status 1 in today's task summary selects the all-completed message. Any other
                // status, or a missing summary, shows the milestone count; for example, 3 of 5
                // milestones passes "3/5" into the format string.
                cvStringResource(R.string.hubview_wellness_journey_all_daily_task_completed)
            } else {
                cvStringResource(
                    R.string.hubview_wellness_journey_milestone,
                    "${pillar?.mileStoneSummary?.completedMilestone}/${pillar?.mileStoneSummary?.totalMilestone}"
                )
            }
            Text(
                text = primaryText,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmBold,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )

            VerticalSpacer(12.dp)
            // 次要文本
            val secondaryText = if (pillar?.todayTaskSummary?.status == 1) {
                // Uses the same status test as the primary text, so the two lines always describe
                // the same state.
                cvStringResource(R.string.hubview_wellness_journey_tips_well_done)
            } else {
                cvStringResource(R.string.hubview_wellness_journey_tips_keep_it_up)
            }

            Text(
                text = secondaryText,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textXsRegular
            )
        }
        // The row's click and the badge's own onclick start the same page with the same route.
        // Either tap opens the pillar screen, built from pillarCode, pillarViewTitle and the theme
        // code, with "" and "default" as fallbacks.
        Row(
            modifier = Modifier.onClick {
                val pillarWidget = HubUtil.getPillarWidget(
                    HubGoal(pillar?.pillarViewCode),
                )
                MainIndependentActivity.startComposePage(
                    context,
                    "999",
                    mapOf(
                        "targetRoute" to HubViewScreens.WellnessJourneyScreens.createRoute(
                            pillar?.pillarCode ?: "",
                            pillar?.pillarViewTitle ?: "",
                            pillarWidget?.config?.themeCode ?: "default"
                        )
                    )
                )
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CVBadge(
                color = CVBadge.Color.Brand,
                size = CVBadge.Size.sm,
                icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                onclick = {
                    val pillarWidget = HubUtil.getPillarWidget(
                        HubGoal(pillar?.pillarViewCode),
                    )
                    MainIndependentActivity.startComposePage(
                        context,
                        "999",
                        mapOf(
                            "targetRoute" to HubViewScreens.WellnessJourneyScreens.createRoute(
                                pillar?.pillarCode ?: "",
                                pillar?.pillarViewTitle ?: "",
                                pillarWidget?.config?.themeCode ?: "default"
                            )
                        )
                    )
                }
            )
        }
    }
}


/**
 * Draws the challenge page: a progress ring for a running challenge or a static image otherwise,
 * status and title text, countdown-based secondary text, and an arrow to the challenge screen.
 */
@Composable
fun WellnessJourneyChallengeCard(
    composeNavigator: AppComposeNavigator,
    challenge: Challenge?,
    countdownTime: Long,
    page: Int,
    onCountdownCallback: () -> Unit = {},
) {
    // 使用 State 管理剩余时间
    val timeLeft = remember {
        // Negative countdowns are clamped to 0. remember has no key, so this first value is kept
        // for the life of the card even if countdownTime changes later.
        mutableStateOf(if (countdownTime >= 0) countdownTime else 0L)
    }

    val context = LocalContext.current

    // 启动倒计时
    LaunchedEffect(Unit) {
        // The countdown is shared. It starts only when CountdownManager is not already running, so
        // recreating the card does not restart a countdown in progress, and a new countdownTime is
        // ignored while one runs.
        if (!CountdownManager.isRunning) {
            CountdownManager.startCountdown(countdownTime)
        }

    }
    // Splits the seconds into clock parts; for example, 3725 gives 1 hour, 2 minutes and 5
    // seconds.
    val hours = timeLeft.value / 3600
    val minutes = timeLeft.value % 3600 / 60
    val seconds = timeLeft.value % 60

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CommonTheme.spacing.spacingSpacingXl,
                vertical = CommonTheme.spacing.spacingSpacing2Xl
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {


            // Only an in-progress challenge (status 1) gets the progress ring. A null challenge or
            // any other status shows the 80dp stone image.
            if (challenge != null && challenge.challengeStatus == 1) {


                // Progress is completed tasks divided by total tasks, with missing counts read as
                // 0 and 1. For example, 3 of 12 tasks gives 0.25, a quarter turn of the ring.
                CircularChallenge(
                    code = 1,
                    progress = try {
                        ((challenge.completedTasks
                            ?: 0).toFloat()) /
                                (challenge.totalTasks
                                    ?: 1)
                    } catch (e: Throwable) {
                        // 捕获 Error 和 Exception
                        0f
                    },
                ) {
                    // Stacks circles inside the 68dp ring: a 55dp disc in the primary background,
                    // a transparent 54dp box, and a 48dp brand-colored disc that centers the 24dp
                    // icon.
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .size(55.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgPrimary,
                                    CircleShape
                                ), // 圆形背景
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(54.dp)
                                    .background(Color.Transparent, CircleShape), // 圆形背景
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    modifier = Modifier
                                        .background(
                                            CommonTheme.color.backgroundColorBgBrandPrimary,
                                            CircleShape
                                        )
                                        .size(48.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    GlideImage(
                                        imageModel = { challenge?.iconUrl },
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                            }
                        }
                    }
                }


            } else {
                // 挑战未开始或已结束
                Image(
                    painter = painterResource(R.drawable.icon_graphic_iconsa_stone),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp)
                )
            }


        }

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 添加文本说明

            val additionalText = when (challenge?.challengeStatus) {
                // Status 0 shows the new-challenge label and 1 the challenge-tab label. Any other
                // value, including a null challenge, shows the ended label.
                0 -> {
                    CVResources.cvString(R.string.hubview_wellness_journey_new_challenge)
                }

                1 -> {
                    CVResources.cvString(R.string.wellness_journey_tab_chellenge)
                }

                else -> {
                    CVResources.cvString(R.string.hubview_wellness_journey_challenge_end)
                }
            }


            Text(
                text = additionalText,
                color = CommonTheme.color.textColorTextChallengePrimary,
                style = CommonTheme.typography.text2XsMedium
            )
            VerticalSpacer(4.dp)
            // For a running challenge, campaignType 1 shows day progress as label plus
            // currentDay/totalDay, e.g. 4/7. Other types pass completed/total tasks into the
            // remaining-tasks string. Otherwise the challenge title is shown, or "" when there is
            // no challenge.
            val title = if (challenge != null && challenge.challengeStatus == 1) {
                if (challenge.campaignType == 1) {
                    val goalProgressDay = CVResources.cvString(R.string.goal_progress_day)
                    val currentDay = challenge.currentDay
                    val totalDay = challenge.totalDay
                    "$goalProgressDay $currentDay/$totalDay"
                } else {
                    CVResources.cvString(
                        R.string.hubview_wellness_journey_task_remaining,
                        "${challenge.completedTasks}/${challenge.totalTasks}"
                    )
                }

            } else {
                challenge?.title ?: ""
            }
            //  主要文本
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmBold,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
            // The secondary text below divides CountdownManager.timeLeft by 1000, treating it as
            // milliseconds and passing seconds. It is read during composition, so the text only
            // changes when this card recomposes.
            VerticalSpacer(12.dp)
            // 次要文本
            val secondaryText = challenge?.getChallengeTime(
                context,
                CountdownManager.timeLeft / 1000
            ) ?: ""
            Text(
                text = secondaryText,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textXsRegular
            )
        }
        // The row and the badge both open the challenge screen with the "default" theme code,
        // whatever themes the pillar tabs use.
        Row(
            modifier = Modifier.onClick {
                MainIndependentActivity.startComposePage(
                    context,
                    "999",
                    mapOf(
                        "targetRoute" to HubViewScreens.WellnessJourneyChallengeScreens.createRoute(
                            "default"
                        )
                    )
                )
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CVBadge(
                color = CVBadge.Color.Brand,
                size = CVBadge.Size.sm,
                icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                onclick = {
                    MainIndependentActivity.startComposePage(
                        context,
                        "999",
                        mapOf(
                            "targetRoute" to HubViewScreens.WellnessJourneyChallengeScreens.createRoute(
                                "default"
                            )
                        )
                    )
                }
            )
        }
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }
}

/**
 * Draws a 68dp ring whose arc covers progress as a fraction of a full turn, clockwise from twelve
 * o'clock. Optional content is centered on top of it.
 */
@Composable
fun CircularChallenge(code: Int = 1, progress: Float, drawInCircle: (@Composable () -> Unit)? = null) {
    Box(
        modifier = Modifier.size(68.dp),
        contentAlignment = Alignment.Center
    ) {
        val challengeColor = CommonTheme.color.foregroundColorFgChallengePrimary
        val challengeMaskColor = CommonTheme.color.foregroundColorFgDisabledSubtle
        Canvas(
            modifier = Modifier.size(68.dp)
        ) {
            // Example at density 2: the canvas is 136px and the stroke 14px, so the radius is 68 -
            // 7 = 61px and the stroke's outer edge touches the canvas edge.
            val strokeWidth = 7.dp.toPx()
            val radius = size.minDimension / 2 - strokeWidth / 2
            // -90 degrees points up in Compose's y-down coordinates, so the arc starts at twelve
            // o'clock and sweeps clockwise; progress 0.5 gives a 180-degree sweep.
            val startAngle = -90f
            val sweepAngle = 360 * progress

            // 绘制环形进度条
            drawCircle(
                color = challengeMaskColor,
                radius = radius + (strokeWidth / 2),
                center = Offset(size.width / 2 , size.height / 2)
            )
            // The mask disc drawn just above has radius plus half the stroke (61 + 7 = 68px in the
            // example), so it fills the whole canvas behind the arc. The arc's bounding square is
            // centered, and the stroke straddles the circle of that radius.
            drawArc(
                color = challengeColor,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(
                    (size.width - radius * 2) / 2,
                    (size.height - radius * 2) / 2
                ),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
            // 绘制起点和终点的圆
            val startX =
                size.width / 2 + radius * kotlin.math.cos(Math.toRadians(startAngle.toDouble()))
                    .toFloat()
            // Start and end points lie on the arc's center line: the start is always straight
            // above the center, and with progress 0.25 the end angle is 0, giving the point
            // directly to the right.
            val startY =
                size.height / 2 + radius * kotlin.math.sin(Math.toRadians(startAngle.toDouble()))
                    .toFloat()
            val endX =
                size.width / 2 + radius * kotlin.math.cos(Math.toRadians((startAngle + sweepAngle).toDouble()))
                    .toFloat()
            val endY =
                size.height / 2 + radius * kotlin.math.sin(Math.toRadians((startAngle + sweepAngle).toDouble()))
                    .toFloat()
            // Discs of half the stroke width round off both arc ends. They are skipped at zero
            // progress, so an empty ring shows no dot at the top.
            if (progress > 0f) {
                drawCircle(
                    color = challengeColor,
                    radius = (strokeWidth / 2) ?: 0f,
                    center = Offset(startX, startY)
                )
                drawCircle(
                    color = challengeColor,
                    radius = (strokeWidth / 2) ?: 0f,
                    center = Offset(endX, endY)
                )
            }
        }
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // Content is centered over the ring inside the 68dp box.
            drawInCircle?.invoke()
        }
    }
}


/**
 * Status 0 gives time text built from joined and start status plus the seconds value. Status 1
 * gives the keep-it-up tip for campaignType 1 and time text otherwise. Any other status gives the
 * completed label plus the formatted end date, with "-" passed when endDate is missing.
 */
fun Challenge.getChallengeTime(ctx: Context, formattedTime: Long): String {
    return if (challengeStatus == 0) {
        getChallengeTimeStr(ctx, joinedStatus ?: 0, startStatus ?: 0, formattedTime)
    } else if (challengeStatus == 1) {
        if (campaignType == 1) {
            CVResources.cvString(R.string.hubview_wellness_journey_tips_keep_it_up)
        } else {
            getChallengeTimeStr(ctx, joinedStatus ?: 0, startStatus ?: 0, formattedTime)
        }

    } else {

        CVResources.cvString(R.string.hubview_wellness_task_widget_button_completed) + " " + TimeUtils.formatActivityHealthTime(
            this.endDate ?: "-"
        )
    }

}

// 格式化时间为 hh:mm:ss
fun formatSecondsToTimeString(seconds: Long): String {
    // Hours are not wrapped at 24, so 3725 gives "01:02:05" and 90000 gives "25:00:00".
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60

    return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
}


/**
 * The preview renders the theme with no content inside it.
 */
@Preview
@Composable
fun JourneyChallagePreview() {
    CommonTheme {
    }
}
