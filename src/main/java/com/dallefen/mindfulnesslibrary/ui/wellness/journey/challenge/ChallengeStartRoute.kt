/*
 * Renders the challenge overview for the current challenge and chooses its layout from the loaded
 * challenge status. ChallengeStartScreen collects two view-model flows: the challenge state, which
 * drives the page, and the common state, which follows the join request. New, Ongoing and Empty
 * draw the bottom content and pass clicks back as callbacks, which the screen turns into analytics
 * events, a join request or navigation. When the common state reaches Success, the challenge is
 * loaded again so the page shows the joined state. The ended-challenge composables build a bottom
 * sheet whose body loads daily or duration history from the same view model, and
 * ChallengeCompletedPop shows the completion dialog, whose open flag lives in the view model's
 * visibilityCompletedState.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.CampaignType
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.ralravio.cvresource.compose.cvStringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Checklist
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.LocalContext
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType3
import com.dallefen.mindfulnesslibrary.designsystem.DateForGaolsItem
import com.dallefen.mindfulnesslibrary.designsystem.DateForGoalsListGray
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader5
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import com.dallefen.lib_common.util.FloatUtil
import com.skydoves.landscapist.ImageOptions
import com.dallefen.cvdesign.CVButton
import java.util.Locale
import com.bumptech.glide.request.RequestOptions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dallefen.mindfulnesslibrary.network.entity.DayTracksBean

/**
 * Has no parameters and an empty body, so it emits no UI; the screen content comes from
 * ChallengeStartScreen.
 */
@Composable
fun ChallengeStartRoute(
) {
}

/**
 * composeNavigator handles every route change on this screen. vm defaults to the Koin-provided
 * ChallengeViewModel for the current owner, and a caller may pass another instance.
 */
@Composable
fun ChallengeStartScreen(composeNavigator: AppComposeNavigator, vm: ChallengeViewModel = koinViewModel()) {
    // Both flows are collected as Compose State, so each new emission recomposes the parts of this
    // body that read them.
    val challengeUiState = vm.challengeUiState.collectAsState()
    val commonUiState = vm.commonUiState.collectAsState()
    // Keyed on Unit, so the first challenge request runs once when the screen enters composition
    // and not on each recomposition. Later reloads come from New's countdown callback or from the
    // common-state Success branch below.
    LaunchedEffect(key1 = Unit) { vm.challenge() }
    // The entry timestamp is remembered once, so the value passed to overviewExit on dispose is
    // the time the screen first appeared, not the time of the latest recomposition.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // The enter event is sent once on entering composition. onDispose runs when the screen leaves
    // composition, so each enter event is paired with one overviewExit call.
    DisposableEffect(Unit) {
        vm.sendEvent("cha-challenge-overview-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose { overviewExit(vm, enterTime) }
    }
    // Full-size Box so that the background image, the gradient, the bottom content and the top-end
    // history button are stacked as layers in declaration order.
    Box(modifier = Modifier
        .fillMaxSize()) {
        // The state is read once into a local so that the when below can smart-cast it to each
        // sealed subtype.
        val uiState = challengeUiState.value

        when (uiState) {
            is ChallengeUiState.Success -> {
                // result is the loaded ChallengeResult, and every status branch below reads its
                // fields.
                val result = uiState.data
                val status = result.challengeStatus

                // Status 0: not joined yet, 1: ongoing, 2: completed
                if (status == 0 || status == 1) {
                    // The background is declared first so every later child of the Box draws on
                    // top of it. Status 2 skips both the image and the gradient.
                    GlideImage(
                        imageModel = { result.challengeBackgroundUrl },
                        modifier = Modifier.fillMaxSize()
                    )
                    // Vertical gradient from fully transparent at the top to black with alpha 204
                    // of 255 (80%) at the bottom. It darkens the lower area, where New and Ongoing
                    // place their light text.
                    Box(modifier = Modifier.background(brush = Brush.verticalGradient(listOf(Color(0, 0, 0, 0), Color(0, 0, 0, 204)))).fillMaxSize()) {}
                }

                // A status other than 0, 1 or 2, or a null status, matches no branch, so a Success
                // state then shows nothing inside the Box.
                when (status) {
                    0 -> {
                        // New gets two callbacks. The join click logs the click with the title and
                        // code and then posts the join request. The countdown callback reloads the
                        // challenge.
                        New(result, {
                            vm.sendEvent(
                                "cha-challenge-join-click",
                                EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(result.title, result.challengeCode)
                            )
                            // A null challengeCode is posted as an empty string; the request is
                            // still sent.
                            vm.postChallenge(result.challengeCode ?: "")
                        }) { vm.challenge() }
                        // The history button is declared after New, so it draws above New in the
                        // top-end corner of the Box.
                        ChallengeHistoryEnterButton() {
                            // The history click is logged with the same title and code pair as the
                            // join click, before navigating.
                            vm.sendEvent(
                                "cha-challenge-history-click",
                                EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(result.title, result.challengeCode)
                            )
                            // The history list route takes no arguments, so every branch on this
                            // screen reaches the same list.
                            composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                        }
                    }
                    1 -> {
                        // The view-progress click chooses the detail screen by campaignType. DAILY
                        // opens the daily detail route, and any other value, including null, opens
                        // the duration detail route. Both routes get the code, or an empty string
                        // if it is null.
                        Ongoing(result) {
                            val code = result.challengeCode ?: ""
                            if (result.campaignType == CampaignType.DAILY) {
                                composeNavigator.navigate(
                                    HubViewScreens.ChallengeDailyDetail.createRoute(
                                        code
                                    )
                                )
                            } else {
                                composeNavigator.navigate(
                                    HubViewScreens.ChallengeDurationDetail.createRoute(
                                        code
                                    )
                                )
                            }
                        }
                        // In this branch the history click navigates without sending the analytics
                        // event that the status-0 branch sends.
                        ChallengeHistoryEnterButton() {
                            composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                        }
                    }
                    2 -> {
                        // The completed dialog is open while the view model's
                        // visibilityCompletedState holds true. Both dismiss paths set it back to
                        // false, so the flag is not reset just by recomposing this screen.
                        val completedVisibility = vm.visibilityCompletedState
                        rememberCoroutineScope()
                        if (completedVisibility.value) {
                            // The centred dialog gets earnPoints, or 0 if it is null. A value of 0
                            // switches ChallengeCompletedPop to its no-points text.
                            AnyPopDialog(
                                properties = AnyPopDialogProperties(direction = DirectionState.CENTER),
                                onDismiss = { completedVisibility.value = false }
                            ) {
                                // The view-report action goes to completePopAction with the flag,
                                // the result and the navigator, and the close icon goes to
                                // dismissPop with the flag.
                                ChallengeCompletedPop(result.earnPoints ?: 0, {
                                    completePopAction(completedVisibility, result, composeNavigator)
                                }) {
                                    dismissPop(completedVisibility)
                                }
                            }
                        }
                        // Empty is composed whether or not the dialog is open, and its button
                        // opens the history list.
                        Empty {
                            composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                        }
                    }
                }
            }
            is ChallengeUiState.Loading -> {
                // While loading, the shared loading layout takes the place of all challenge
                // content, including the history button.
                CommonLoadingLayout()
            }
            is ChallengeUiState.Error -> {
                // The Error and Empty states both show the same placeholder with a link to the
                // history list, so a failed load looks the same as having no challenge.
                Empty {
                    composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                }
            }
            is ChallengeUiState.Empty -> {
                Empty {
                    composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                }
            }
            else -> {}
        }
    }
    // The common state follows the join request. Loading shows a loading dialog over whatever the
    // Box is showing at that moment.
    when (commonUiState.value) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }
        // a challenge joined: the page is loaded again to show it joined
        is CommonUiState.Success -> LaunchedEffect(Unit) { vm.challenge() }
        else -> {

        }
    }


}

/**
 * The BoxScope receiver lets the button align itself to the TopEnd of the caller's Box. It is a 48
 * dp circle inset by 16 dp, and because clip comes before clickable, the ripple and the touch area
 * follow the circle.
 */
@Composable
fun BoxScope.ChallengeHistoryEnterButton(onClick: () -> Unit) {
    androidx.compose.material.Surface(
        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
        border = null,
        color = CommonTheme.color.backgroundColorBgPrimary,
        elevation = 1.dp,
        modifier = Modifier
            .padding(16.dp)
            .size(48.dp)
            .clip(CircleShape)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .align(Alignment.TopEnd)
            .clickable(
                onClick = onClick
            ),
    ) {
        // The inner Box centres the 24 dp icon horizontally within the 48 dp circle.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null, so the icon gives accessibility services no label for
            // this button.
            Icon(
                painter = painterResource(com.dallefen.mindfulnesslibrary.R.drawable.icon_challenge_history_enter),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = CommonTheme.color.foregroundColorFgPrimary,
            )
        }
    }
}

/**
 * Layout for an ended challenge: a bottom-sheet scaffold whose transparent body shows EndedLayout
 * and whose sheet holds the history for the campaign type, plus the completed dialog. When
 * viewModel is null, the dialog block is skipped.
 */
@Composable
private fun BoxScope.Ended(
    result: ChallengeResult,
    viewModel: ChallengeViewModel?,
) {
    // The sheet starts collapsed. The same sheetState is shared by the scaffold, the
    // collapsed-only hint and the dialog's view-report action, which expands it.
    val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState)
    val isVisiblePopup = viewModel?.visibilityCompletedState
    BottomSheetScaffold(
        modifier =
        Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetContent = {
            Box(modifier = Modifier.height(680.dp), contentAlignment = Alignment.TopStart) {
                // The sheet content starts with a drag handle, then the hint shown only while
                // collapsed, then the history body, inside a fixed 680 dp box.
                Column(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Drag handle: a 36 by 4 dp pill centred in the sheet, rounded with the full
                    // radius.
                    Box(
                        Modifier
                            .height(4.dp)
                            .width(36.dp)
                            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                            .background(CommonTheme.color.foregroundColorFgQuinary)
                            .align(Alignment.CenterHorizontally)
                    )
                    // The Click to Complete hint animates out as soon as the sheet leaves the
                    // collapsed state and animates back when it returns.
                    AnimatedVisibility(visible = sheetState.isCollapsed) {
                        Text(
                            text = "Click to Complete",
                            style = CommonTheme.typography.textSmRegular,
                            color = CommonTheme.color.textColorTextBrandPrimary
                        )
                    }
                    // DAILY campaigns show day-by-day history. Any other campaignType, including
                    // null, shows the duration history.
                    if (result.campaignType == CampaignType.DAILY) EndedDailySheetScreen(viewModel) else EndedDurationSheetScreen(
                        viewModel
                    )
                }
            }
        },
        sheetShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp
        ),
        sheetPeekHeight = 70.dp,
        backgroundColor = Color.Transparent
    ) {
        // Ended Layout
        EndedLayout(result, Modifier)
    }
    // This scope is tied to Ended's composition, so an expand animation started from the dialog is
    // cancelled if Ended leaves composition.
    val scope = rememberCoroutineScope()
    // The dialog shows only when a view model was passed and its visibility flag is true.
    if (isVisiblePopup != null && isVisiblePopup.value) {
        // remember keyed on the state object keeps the same dismiss lambda across recompositions
        // as long as the same state object is passed.
        AnyPopDialog(
            properties = AnyPopDialogProperties(direction = DirectionState.CENTER),
            onDismiss = remember(isVisiblePopup) { { isVisiblePopup.value = false } },
        ) {
            // View report hides the dialog first and then suspends in expand() until the sheet has
            // opened. Running both in one coroutine keeps that order.
            ChallengeCompletedPop(
                result.earnPoints ?: 0,
                {
                    scope.launch {
                        isVisiblePopup.value = false
                        sheetState.expand()
                    }
                },
                remember(isVisiblePopup) { { isVisiblePopup.value = false } },
            )
        }
    }
}

/**
 * The completed-challenge pop-up, with its illustration, title, hint texts,
 * close button and report button.
 */
@Composable
fun ChallengeCompletedPop(
    points: Int = 0, onViewReport: () -> Unit, onClose: () -> Unit
) {
    // The card has a 16 dp outer margin and is clipped to the 2Xl radius before the background is
    // drawn, so the fill has rounded corners.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(vertical = 0.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Top row: an empty Text with weight 1 takes the free width and pushes the close icon to
        // the end.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "",
                modifier = Modifier.weight(1f)
            )
            // The close icon is 48 dp with 16 dp of padding, leaving a 16 dp glyph. Because
            // clickable comes after the padding, only the inner 16 dp area responds to taps.
            Icon(
                painter = painterResource(R.drawable.close_24px),
                contentDescription = "",
                tint = CommonTheme.color.foregroundColorFgTertiary,
                modifier = Modifier.size(48.dp).padding(16.dp)
                    .clickable { onClose() },
            )
        }

        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(R.drawable.icon_challenge_completed),
            contentDescription = "",
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = cvStringResource(R.string.challenge_completed_dialog_title),
            style = CommonTheme.typography.textLgBold.copy(
                color = CommonTheme.color.textColorTextPrimary
            )
        )

        // The formatted points-and-unit text is built even when points is 0. It is inserted into
        // the points hint and also used as the link key, so the linked span matches the inserted
        // text exactly.
        val noPointsHintTag = cvStringResource(
            R.string.challenge_completed_dialog_no_points_hint_tag_v2,
            points.roundDoubleToString(),
            GlobalConfiguration.rewardUnit
        )

        // Reward visibility is collected as state here, so the dialog recomposes and swaps its
        // texts whenever the shared flag changes.
        val rewardVisible by Reward.rewardVisibility.collectAsState()

        // Four texts are resolved in total, one for each combination of points versus no points
        // and rewards shown versus hidden.
        val pointsHint = if (rewardVisible) {
            cvStringResource(
                R.string.challenge_completed_dialog_points_hint, noPointsHintTag
            )
        } else {
            cvStringResource(
                R.string.challenge_completed_dialog_points_hint_no_reward
            )
        }

        val noPointsHint = if (rewardVisible) {
            cvStringResource(
                R.string.challenge_completed_dialog_no_points_hint
            )
        } else {
            cvStringResource(
                R.string.challenge_completed_dialog_no_points_hint_no_reward
            )
        }

        // Example: points 7 with rewards visible gives the points hint containing the tag. Points
        // 0 gives the no-points hint whether rewards are visible or not.
        val hintFinalStr = if (points == 0) {
            noPointsHint
        } else {
            pointsHint
        }

        // The tag is treated as a link only when points are non-zero. It maps to an empty value,
        // and onLinkClick below does nothing, so the link only changes the styling.
        val linkMap = if (points == 0) {
            emptyMap()
        } else {
            mapOf(noPointsHintTag to "")
        }

        // With rewards hidden, the hint is plain Text, so no link styling applies even when points
        // are non-zero.
        if (rewardVisible) {
            ClickableTextWithLinks(
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ).padding(vertical = 8.dp, horizontal = 40.dp),
                text = hintFinalStr,
                links = linkMap,
                style = CommonTheme.typography.textSmRegular.copy(
                    color = CommonTheme.color.textColorTextTertiary,
                    textAlign = TextAlign.Center
                ),
                linkStyle = SpanStyle(
                    color = CommonTheme.color.textColorTextBrandPrimary,
                    fontWeight = FontWeight.Bold
                ),
                onLinkClick = { }
            )
        } else {
            Text(
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ).padding(vertical = 8.dp, horizontal = 40.dp),
                text = hintFinalStr,
                style = CommonTheme.typography.textSmRegular.copy(
                    color = CommonTheme.color.textColorTextTertiary,
                    textAlign = TextAlign.Center
                )
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // A button built from Text. Clipping before background and clickable rounds both the fill
        // and the ripple, and the last padding sits inside the clickable area, giving 12 dp above
        // and below the label.
        Text(
            modifier = Modifier.padding(
                vertical = 0.dp, horizontal = 24.dp
            ).clip(
                RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
            ).fillMaxWidth().background(
                CommonTheme.color.backgroundColorBgBrandPrimary
            ).clickable {
                // The view-report callback is all the button does; closing the dialog or
                // navigating is left to the caller.
                onViewReport()
            }.padding(vertical = 12.dp, horizontal = 0.dp),
            text = cvStringResource(R.string.challenge_completed_dialog_button),
            textAlign = TextAlign.Center,
            color = CommonTheme.color.textColorTextPrimaryOnBrand,
            style = CommonTheme.typography.textSmSemiBold
        )

        Spacer(modifier = Modifier.height(24.dp))

    }

}

/**
 * A sample with 7 points and no-op callbacks, so the non-zero points path is taken.
 */
@Composable
fun ChallengeCompletedPopPreview() {
    CommonTheme {
        ChallengeCompletedPop(points = 7, onViewReport = {}, onClose = {})
    }
}

/**
 * Loads duration history from the view model and shows loading or content by state; Empty and any
 * other state draw nothing. The default argument resolves the Koin view model.
 */
@Composable
fun EndedDurationSheetScreen(
    model: ChallengeViewModel? = koinViewModel()
) {
    // Precondition: model must be non-null, because !! throws on null before the state is
    // collected.
    val state = model!!.challengeDurationHistory.collectAsState()
    // Keyed on the model instance, so the history request runs once per instance and not on every
    // recomposition.
    LaunchedEffect(model) {
        model?.getDurationHistoryDetail()
    }
    // The state is bound in the when subject so each branch can smart-cast it to read data.
    when (val uiState = state.value) {
        is ChallengeDurationHistoryUiState.Empty -> {
        }
        is ChallengeDurationHistoryUiState.Loading -> {
            CommonLoadingLayout()
        }
        is ChallengeDurationHistoryUiState.Success -> {
            EndedDurationSheetContent(uiState.data)
        }
        else -> {
        }
    }
}

/**
 * Same flow as the duration screen, using the daily history state and request.
 */
@Composable
fun EndedDailySheetScreen(
    model: ChallengeViewModel? = koinViewModel()
) {
    // Precondition: model must be non-null, because !! throws on null here as well.
    val state = model!!.challengeDailyHistory.collectAsState()
    // Keyed on the model, so the daily request runs once per instance.
    LaunchedEffect(model) {
        model?.getDailyHistoryDetail()
    }
    when (val uiState = state.value) {
        is ChallengeDailyHistoryUiState.Empty -> {
        }
        is ChallengeDailyHistoryUiState.Loading -> {
            CommonLoadingLayout()
        }
        is ChallengeDailyHistoryUiState.Success -> {
            EndedDailySheetContent(uiState.data)
        }
        else -> {
        }
    }
}

/**
 * Shows the start and end text, a selectable strip of day items and the tasks of the selected day.
 * The selection state uses remember without keys, so a new data argument does not reset the list,
 * the selection or the track.
 */
@Composable
private fun EndedDailySheetContent(data: ChallengeDailyHistoryData) {

    val context = LocalContext.current

    // Day items are converted once from dayTracks into a snapshot state list that the date strip
    // reads.
    val checkGoalsList = remember {
        mutableStateListOf<DateForGaolsItem>().apply {
            addAll(data.dayTracks.toDateForGaolsItemList(context))
        }
    }

    // The initial selection is the code that getUnderwayCode returns from a second, separate
    // conversion of the same tracks, and it may be null.
    val checkGoalsItem = remember { mutableStateOf<String?>(data.dayTracks.toDateForGaolsItemList(context).getUnderwayCode()) }

    // The selected code is used as an index into dayTracks. A null code picks index 0, and a code
    // of "3" picks dayTracks[3]. Codes must be numeric and within the list size, because toInt and
    // indexing throw otherwise.
    val currentTrack = remember {
        mutableStateOf(
            if (data.dayTracks.isNotEmpty()) {
                data.dayTracks[checkGoalsItem.value?.toInt() ?: 0]
            } else {
                null
            }
        )
    }

    // A scrolling column with 16 dp side margins forms the sheet body. Its height is bounded by
    // the parent sheet box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(24.dp))

        // The time card splits into start and end columns of weight 1 each, separated by a 1 dp
        // divider with 30 dp on either side.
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

                // starTime and endTime are shown exactly as received. The duration sheet, by
                // contrast, formats its times.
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

        // checkCode falls back to the first item's code, and then to an empty string, when no day
        // is selected. A click stores the tapped code and reindexes dayTracks with it, under the
        // same numeric-code rule as the initial track.
        DateForGoalsListGray(
            data = checkGoalsList,
            checkCode = checkGoalsItem.value ?: checkGoalsList.getOrNull(0)?.code ?: "",
            bgUnCheck = CommonTheme.color.backgroundColorBgTertiary,
            onItemClick = {
                checkGoalsItem.value = it
                currentTrack.value = data.dayTracks[checkGoalsItem.value?.toInt() ?: 0]
            },
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The progress block appears only when the selected day has tasks. The right badge shows
        // completed over total, for example 2/5.
        if (currentTrack.value != null && !currentTrack.value?.taskInfos.isNullOrEmpty()){
            WidgetHeader5(
                title = cvStringResource(R.string.challenge_ended_daily_progress_name),
                rightText = "${currentTrack.value?.completedTasks}/${currentTrack.value?.totalTasks}",
                rightStyle = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextWhite
                ),
                rightBackground = CommonTheme.color.backgroundColorBgPrimarySolid
            )

            Spacer(modifier = Modifier.height(8.dp))

            // taskStatus 0 shows a task as incomplete, and any other value shows it as completed.
            currentTrack.value?.taskInfos?.forEach {
                DailyTaskType3(
                    pillar = cvStringResource(R.string.challenge_ended_daily_progress_item_title),
                    content = it.taskName,
                    pillarColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    backgroundColor = CommonTheme.color.backgroundColorBgTertiary,
                    completeBgColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    status = if (it.taskStatus == 0) DailyTaskType3.Status.Incomplete else DailyTaskType3.Status.Completed
                )

                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        Spacer(modifier = Modifier.height(40.dp))

    }
}

// Sheet body that lays out the start and end times and the completed and
// incomplete task lists of an ended challenge duration.
@Composable
private fun EndedDurationSheetContent(data: ChallengeDurationHistoryData) {
    // A fixed 680 dp height, the same as the sheet box, with verticalScroll lets long task lists
    // scroll within the sheet.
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
                // Both times go through TimeUtils.formatDate before display.
                Text(
                    text = TimeUtils.formatDate(data.starTime),
                    style = CommonTheme.typography.textSmBold.copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }
            
            // 分割线
            Spacer(modifier = Modifier.width(30.dp))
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
            // The right badge shows the number of completed tasks, for example 4 for four entries.
            WidgetHeader5(
                title = cvStringResource(R.string.wellness_journey_challenge_duration_completed_tasks_title),
                rightText = "${data.completedTaskDetails.size}",
                rightStyle = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite),
                rightBackground = CommonTheme.color.backgroundColorBgPrimarySolid
            )
            Spacer(modifier = Modifier.height(8.dp))
            
            // In this list, status 0 maps to Ongoing, while the incomplete list below maps the
            // same value to Incomplete.
            data.completedTaskDetails.forEach { bean ->
                DailyTaskType3(
                    pillar = cvStringResource(R.string.wellness_journey_tab_chellenge),
                    content = bean.name,
                    pillarColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    backgroundColor = CommonTheme.color.backgroundColorBgTertiary,
                    completeBgColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    status = if (bean.status == 0) DailyTaskType3.Status.Ongoing else DailyTaskType3.Status.Completed,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // 未完成的任务
        if (data.unCompletedTaskDetails.isNotEmpty()) {
            // This section appears only when there is at least one incomplete task, and its badge
            // shows their count.
            WidgetHeader5(
                title = "Incomplete task",
                rightText = "${data.unCompletedTaskDetails.size}",
                rightStyle = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite),
                rightBackground = CommonTheme.color.backgroundColorBgPrimarySolid
            )
            Spacer(modifier = Modifier.height(8.dp))
            
            // status 0 shows Incomplete here, and any other value shows Completed.
            data.unCompletedTaskDetails.forEach { bean ->
                DailyTaskType3(
                    pillar = cvStringResource(R.string.wellness_journey_tab_chellenge),
                    content = bean.name,
                    pillarColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    backgroundColor = CommonTheme.color.backgroundColorBgTertiary,
                    completeBgColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    status = if (bean.status == 0) DailyTaskType3.Status.Incomplete else DailyTaskType3.Status.Completed,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Preview(showBackground = false)
@Composable
fun EndedTaskByDaySheetContentPreview() {
    CommonTheme {
    }
}

@Composable
private fun TaskByDurationSheetContent() {
}

/**
 * Previews the empty layout with a no-op history callback.
 */
@Preview(showBackground = false)
@Composable
fun ChallengeStartEmpty() {
    CommonTheme {
        Empty { }
    }
}

/**
 * Full-screen centred placeholder with an image, a text and a 200 dp button that calls
 * onGotoHistory. clickable is applied before background and padding, so the whole button, padding
 * included, can be tapped.
 */
@Composable
private fun Empty(onGotoHistory: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CommonTheme.color.backgroundColorBgTertiary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.icon_challenge_empty), contentDescription = "")
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = cvStringResource(id = R.string.challenge_empty_content),
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextDisabled)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .width(200.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                .clickable { onGotoHistory() }
                .background(color = CommonTheme.color.backgroundColorBgBrandPrimary)
                .padding(vertical = 12.dp, horizontal = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(id = R.string.challenge_history_button_check),
                style = CommonTheme.typography.textSmSemiBold
                    .copy(color = CommonTheme.color.textColorTextPrimaryOnBrand),
            )
        }
    }
}

// Summary shown at the bottom of the screen once a challenge has ended.
@Composable
private fun BoxScope.EndedLayout(
    result: ChallengeResult,
    modifier: Modifier = Modifier
) {
    // The navigation-bar bottom inset is converted from pixels to dp with the current density and
    // added to the final spacer, so the content stays above the system bar.
    val bottom = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // The column is aligned to the bottom of the parent Box, and the weighted spacer at its top
    // takes any leftover height, pushing the rows down.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = cvStringResource(R.string.hubview_wellness_journey_challenge_end),
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(color = CommonTheme.color.alphaColorAlphaWhite10)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = result.title ?: "",
            style = CommonTheme.typography.displayXsBold.copy(
                color = CommonTheme.color.textColorTextPrimaryOnBrand
            )
        )

        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.icon_challenge_end_completed),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = androidx.compose.ui.graphics.Color.White
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_task_completed),
                style = CommonTheme.typography.textSmMedium.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
            Spacer(Modifier.weight(1f))
            // Null counts are shown as "-", so "3/-" means totalTasks is missing.
            Text(
                text = "${result.completedTasks ?: "-"}/${result.totalTasks ?: "-"}",
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
        }
        Spacer(Modifier.height(12.dp))
        // A thin divider drawn in a partly transparent ARGB colour. The same divider is repeated
        // below each row.
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0x51D9D9D6))
        )
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.icon_challenge_end_rate),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = androidx.compose.ui.graphics.Color.White
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_task_completion_rate),
                style = CommonTheme.typography.textSmMedium.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
            Spacer(Modifier.weight(1f))
            // Missing task counts fall back to "0%"
            val rate = runCatching { FloatUtil.floatToPercent(result.completedTasks!!.toFloat() / result.totalTasks!!) }.getOrElse { "0%" }
            // Example: completedTasks 3 and totalTasks 4 pass 0.75 to FloatUtil.floatToPercent. A
            // null count makes !! throw, and runCatching then yields "0%". A zero totalTasks gives
            // float division, which does not throw at the division itself.
            Text(
                text = rate,
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
        }
        Spacer(Modifier.height(12.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0x51D9D9D6))
        )
        Spacer(Modifier.height(16.dp))
        // The points-earned row appears only while rewards are visible. The dividers around it
        // stay either way.
        val visible = Reward.rewardVisibility.collectAsState()
        if (visible.value) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The reward icon comes from GlobalConfiguration and is scaled to fill the 15 dp
                // height.
                GlideImage(
                    imageModel = { GlobalConfiguration.rewardIcon2 },
                    modifier = Modifier
                        .height(15.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.FillHeight),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = cvStringResource(
                        R.string.goal_progress_milestone_points_earned,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textSmMedium.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                )
                Spacer(Modifier.weight(1f))
                // A null earnPoints is shown as "+0".
                Text(
                    text = "+${result.earnPoints ?: "0"}",
                    style = CommonTheme.typography.textSmBold.copy(
                        color = CommonTheme.color.textColorTextBrandTertiary
                    )
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0x51D9D9D6))
        )
        Spacer(Modifier.height(40.dp))
        // Together with the spacer above, the bottom gap is 100 dp plus the navigation-bar inset.
        Spacer(Modifier.height(60.dp + bottom))
    }
}

// Ongoing-challenge section of the start route: the ongoing badge, the title and
// description, the date range, the reward hint and the view-progress button.
@Composable
private fun BoxScope.Ongoing(
    data: ChallengeResult,
    onViewProgress: () -> Unit = {},
) {
    // Bottom navigation-bar inset in dp; it is added below the button so the button clears the
    // system bar.
    val statusBarDp = with(LocalDensity.current) {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    val isRewardVisible by Reward.rewardVisibility.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both the ongoing badge and the reward row further down are hidden while rewards are not
        // visible.
        if (isRewardVisible) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = cvStringResource(R.string.challenge_start_ongoing_name),
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .background(CommonTheme.color.alphaColorAlphaWhite10)
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        Text(
            text = data.title ?: "",
            style = CommonTheme.typography.displayXsBold.copy(
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
            )
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = data.description ?: "",
            style = CommonTheme.typography.textSmSemiBold.copy(
                color = CommonTheme.color.textColorTextPlaceholderSubtitle,
            )
        )

        Spacer(Modifier.height(24.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.alphaColorAlphaWhite10)
                .padding(horizontal = 12.dp, vertical = 5.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_calendar_add),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = Color.White
            )

            Spacer(Modifier.width(6.dp))

            // A null start, end or time zone is passed as an empty string, and formatting uses the
            // device's default locale.
            Text(
                text = TimeUtils.formatDateRange(
                    data.startTime ?: "",
                    data.endTime ?: "",
                    data.timeZone ?: "",
                    Locale.getDefault()
                ),
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                ),
            )
        }

        // The reward row shows the reward unit from GlobalConfiguration inside the string
        // resource.
        if (isRewardVisible) {
            Spacer(Modifier.height(6.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.alphaColorAlphaWhite10)
                    .padding(horizontal = 12.dp, vertical = 5.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_flag),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )

                Spacer(Modifier.width(6.dp))

                Text(
                    text = cvStringResource(
                        R.string.challenge_start_ongoing_popup_content_v2,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                )
            }
        }

        Spacer(Modifier.height(48.dp))

        // The button only forwards onViewProgress; the caller picks the detail route.
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(R.string.wellness_journey_challenge_view_progress),
            modifier = Modifier.fillMaxWidth(),
            onClick = onViewProgress
        )

        // The bottom gap is 20 dp plus the navigation-bar inset.
        Spacer(Modifier.height(20.dp + statusBarDp))
    }
}

// Bottom section of the challenge start screen: reward badge, title, description,
// schedule line and the join call-to-action.
@Composable
fun BoxScope.New(
    result: ChallengeResult,
    onReqAddChallenge: () -> Unit = {},
    onCountdownCallback: () -> Unit = {},
) {
    val density = LocalDensity.current
    // Bottom padding is the navigation-bar inset converted to dp plus 20 dp, and it is applied by
    // the last spacer.
    val bottomPadding = with(density) {
        WindowInsets.navigationBars.getBottom(density).toDp() + 20.dp
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 0.dp,
                horizontal = 16.dp
            ).align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val rewardVisible by Reward.rewardVisibility.collectAsState()
        // The reward badge and the flag row are both shown only while rewards are visible.
        if (rewardVisible) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgBrandSolidHover)
                    .padding(horizontal = 6.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                        .background(CommonTheme.color.textColorTextWhite),
                    contentAlignment = Alignment.Center
                ) {
                    // requestOptions returns default Glide RequestOptions, and the icon is scaled
                    // to fill the 15 dp height.
                    GlideImage(
                        modifier = Modifier
                            .height(15.dp),
                        imageModel = { GlobalConfiguration.rewardIcon2 },
                        requestOptions = {
                            // RequestOptions for Glide
                            RequestOptions()
                        },
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.FillHeight,
                        ),
                    )
                }
                Spacer(Modifier.width(4.dp))
                // A null rewardPoints puts an empty string where the points go in the tag.
                Text(
                    text = cvStringResource(
                        id = R.string.challenge_start_new_tag,
                        result.rewardPoints?.let { it.roundDoubleToString() } ?: "",
                        GlobalConfiguration.rewardUnit
                    ),
                    modifier = Modifier,
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = result.title ?: "",
            style = CommonTheme.typography.displayXsBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = result.description ?: "",
            style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPlaceholderSubtitle)
        )
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.alphaColorAlphaWhite10)
                .padding(horizontal = 12.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_calendar_add),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(6.dp))
            // As in Ongoing, a null start, end or time zone becomes an empty string, and the
            // default locale is used.
            Text(
                text = TimeUtils.formatDateRange(
                    result.startTime ?: "",
                    result.endTime ?: "",
                    result.timeZone ?: "",
                    Locale.getDefault()
                ),
                style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
            )
        }
        Spacer(Modifier.height(6.dp))
        if (rewardVisible) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.alphaColorAlphaWhite10)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_flag),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = cvStringResource(
                        id = R.string.challenge_start_new_popup_content_v2,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
                )
            }
        }
        Spacer(Modifier.height(48.dp))

        // joinedStatus 1 with a non-zero countdown shows the joined CTA. The countdown is divided
        // by 1000 in integer division, so 90500 becomes 90. A zero countdown, or a joinedStatus
        // other than 0 or 1, shows no CTA.
        if (result.joinedStatus == 1 && result.countdown != 0L) {
            ChallengeJoinSectionCTAStatuses(
                status = ChallengeJoinSectionCTAStatuses.Status.CHALLENGE_JOINED,
                startStatus = result.startStatus ?: 0,
                countdownTime = result.countdown / 1000,
                onCountdownCallback = { onCountdownCallback() },
            )
        } else if (result.joinedStatus == 0 && result.countdown != 0L) {
            // Not joined: startStatus 1 gives join-anytime, and any other value, including null,
            // gives ready-to-join. Only this branch passes onClick, so only this CTA can start the
            // join request.
            ChallengeJoinSectionCTAStatuses(
                status = when (result.startStatus) {
                    1 -> ChallengeJoinSectionCTAStatuses.Status.JOIN_ANYTIME
                    else -> ChallengeJoinSectionCTAStatuses.Status.READY_TO_JOIN
                },
                startStatus = result.startStatus ?: 0,
                onClick = { onReqAddChallenge() },
                countdownTime = result.countdown / 1000,
                onCountdownCallback = { onCountdownCallback() },
            )
        }

        Spacer(Modifier.height(bottomPadding))

    }
}

/**
 * Preview of New with a default-constructed ChallengeResult inside a full-size Box, since New
 * needs a BoxScope.
 */
@Composable
@Preview
fun ChallengeStartScreenPreview() {
    CommonTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            New(ChallengeResult())
        }
    }
}

// Readers and writers for the delegated states used by the challenge screens.

private fun readChallengeUiState(challengeUiState: State<ChallengeUiState>): ChallengeUiState {
    // When called from a composable, reading value through this helper still registers the read
    // for recomposition, because snapshot tracking follows the read and not the call site.
    return challengeUiState.value
}

private fun readCommonUiState(commonUiState: State<CommonUiState>): CommonUiState {
    return commonUiState.value
}

/**
 * Returns the current flag as it is at the moment of the call, with no extra logic.
 */
private fun isCompletedPopShown(showCompletedLayout: State<Boolean>): Boolean {
    return showCompletedLayout.value
}

private fun readEndedDurationHistory(mEndedDurationHistory: State<ChallengeDurationHistoryUiState?>): ChallengeDurationHistoryUiState? {
    return mEndedDurationHistory.value
}

private fun readEndedDailyHistory(mEndedDailyHistory: State<ChallengeDailyHistoryUiState?>): ChallengeDailyHistoryUiState? {
    return mEndedDailyHistory.value
}

/**
 * Writing value schedules recomposition of every scope that read this state.
 */
private fun setDailyTextState(mEndedDailyText: MutableState<String>, value: String) {
    mEndedDailyText.value = value
}

/**
 * A null value is stored as given, so readers must handle the absence of a track.
 */
private fun setDayTracksState(mEndedDayTracks: MutableState<DayTracksBean?>, value: DayTracksBean?) {
    mEndedDayTracks.value = value
}

private fun isEndedLayoutExpanded(mEndedLayoutExpanded: State<Boolean>): Boolean {
    return mEndedLayoutExpanded.value
}

private fun isOngoingExpanded(mOngoingExpanded: State<Boolean>): Boolean {
    return mOngoingExpanded.value
}

private fun isNewExpanded(mNewExpanded: State<Boolean>): Boolean {
    return mNewExpanded.value
}
