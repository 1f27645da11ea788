/*
 * Builds the wellness hub header in Compose: it draws a brand-coloured welcome block and shows an
 * HRA score card and a reward points card, each only when the matching widget key is in the widget
 * list. WellnessHeaderScore asks HubViewModel to fetch the data for the cards that are present and
 * fetches again when a sticky FlowBus event arrives. It then draws each card from the matching
 * view model state flow. Taps on the HRA card either open a compose page through
 * MainIndependentActivity or ask the view model for HRA consent, and the reward badge posts a
 * wellness app event. HubHeader is a separate top bar that shows the app icon and name from
 * GlobalConfiguration flows.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState
import com.zj.shimmer.shimmer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.unit.Dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.util.HubUtils
import com.ralravio.cvresource.compose.cvStringResource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVBadge
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore
import com.dallefen.mindfulnesslibrary.postWellnessAppEvent
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.toArgb
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import androidx.compose.foundation.Image
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop

// Header of the wellness hub: loads the HRA and reward scores for the widgets present,
// reloads them on a sticky bus event, and shows the matching header.
@Composable
fun WellnessHeaderScore(
    composeNavigator: AppComposeNavigator,
    showArchetype: Boolean,
    widgetList: List<Widget?>,
    viewModel: HubViewModel,
    loading: Boolean,
    areaName: String,
    headJourneyCoachMarkModifier: Modifier = Modifier
) {
    // Captured here because the HRA click lambdas below run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // The names are crossed: infoState holds the reward data (wellnessScoreState) and drives the
    // reward card, while scoreState holds the HRA response and drives the HRA card.
    val infoState = viewModel.wellnessScoreState.collectAsStateWithLifecycle()
    val scoreState = viewModel.wellnessScoreResponseState.collectAsStateWithLifecycle()
    // Null entries never match a key, so a list of only nulls, or an empty list, leaves both flags
    // false and shows just the welcome block and the 40dp brand strip.
    val showReward = widgetList.any { it?.key == WidgetType.WELLNESS_HEAD_REWARD }
    val showHRA = widgetList.any { it?.key == WidgetType.WELLNESS_HEAD_HRA }
    // Takes the journeyViewCode of the first non-null widget whose key is either header key, or ""
    // when there is no such widget or its code is null. For example, [null, REWARD with code "A",
    // HRA with code "B"] gives "A".
    val viewCode = widgetList.firstNotNullOfOrNull { it?.takeIf { widget -> widget.key == WidgetType.WELLNESS_HEAD_HRA || widget.key == WidgetType.WELLNESS_HEAD_REWARD } }?.journeyViewCode?:""
    // Keyed on both flags, so the fetches run again only when a flag changes. The HRA fetch is
    // started before the reward fetch. When a flag turns false, nothing is fetched and the old
    // state stays in the view model.
    LaunchedEffect(key1 = showHRA, key2 = showReward) {
        if(showHRA){
            viewModel.getWellnessHeaderScore()
        }
        if(showReward){
            viewModel.getWellnessScore()
        }
    }
    // The scope is cancelled when this composable leaves composition, which ends the bus
    // registration made below.
    val senderScope = rememberCoroutineScope()
    // Keyed on Unit, so this runs once, and the handler keeps the showHRA and showReward values
    // from the first composition even if the widget list changes later.
    LaunchedEffect(Unit) {
        // Registered once per composition in a scope tied to it. Being sticky, a value posted
        // before registration is still delivered; a non-empty one triggers a reload.
        val scopeEvents = FlowBus.withStick<String>(WidgetType.WELLNESS_SCOPE)
        scopeEvents.register(senderScope, action = WellnessScopeRefreshHandler(showHRA, viewModel, showReward, scopeEvents, senderScope))
    }
    // Read with collectAsState, not the lifecycle-aware collector used above. It is only handed to
    // HRAEvent on a Success state.
    val consentState = viewModel.hraConsentState.collectAsState()
    // shimmer(loading) covers the whole header, so the welcome text and both cards shimmer
    // together while loading is true.
    Column(
        modifier = Modifier.shimmer(loading), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same rule (no area name and no archetype) also decides whether either brand strip
        // below is drawn.
        if (areaName.isEmpty() && !showArchetype) WellnessHeaderWelcome()
        // With neither card, only the default 40dp strip follows the welcome block, which gives it
        // rounded bottom corners.
        if (!showReward && !showHRA) {
            if (areaName.isEmpty() && !showArchetype) HubHeaderBottomBox()
        } else {
            // A Box stacks its children, so the 70dp strip is drawn first and the card column is
            // laid over it from the top start. The cards therefore sit partly on the brand colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(Modifier), contentAlignment = Alignment.TopStart
            ) {
                if (areaName.isEmpty() && !showArchetype) HubHeaderBottomBox(70.dp)
                // The score card and, below it, the points card.
                Column {
                    if (showHRA) {
                        // Only Success and Loading draw the HRA card. Any other state draws
                        // nothing in its place.
                        when (val scoreHRAState = scoreState.value) {
                            is WellnessScoreResponseUiState.Success -> {
                                val wellnessScore = (scoreHRAState).data
                                // Composed on every Success recomposition, before the card, with
                                // the current consent state and the view code found above.
                                HRAEvent(
                                    widgetList,
                                    consentState.value,
                                    composeNavigator,
                                    wellnessScore,
                                    viewCode,
                                    viewModel
                                )
                                // WellnessHRAScope calls gotoReport only when response.completed
                                // is true, so this map carries true on every call that comes
                                // through the card.
                                WellnessHRAScope(wellnessScore, {
                                    MainIndependentActivity.startComposePage(
                                        context,
                                        "65110",
                                        mapOf("HRACompleted" to wellnessScore.completed)
                                    )
                                }, {
                                    // Routing for the consent action: completed goes to the 65110
                                    // page. Otherwise, if the HRA widget has termsStatus 1,
                                    // consent is requested from the view model. Any other status,
                                    // or a missing widget, opens the 65112 page with HRACompleted
                                    // false. For example, termsStatus 0 opens 65112.
                                    if (wellnessScore.completed) {
                                        MainIndependentActivity.startComposePage(
                                            context,
                                            "65110",
                                            mapOf("HRACompleted" to true)
                                        )
                                    } else {
                                        val widget =
                                            widgetList.find { it?.key == WidgetType.WELLNESS_HEAD_HRA }
                                        if (widget?.termsStatus == 1) {
                                            viewModel.getHraConsent()
                                        } else {
                                            MainIndependentActivity.startComposePage(
                                                context,
                                                "65112",
                                                mapOf("HRACompleted" to false)
                                            )
                                        }
                                    }
                                }, modifier = headJourneyCoachMarkModifier)
                            }

                            is WellnessScoreResponseUiState.Loading -> {
                                // With a null response the container tap does nothing, because it
                                // is guarded by response?.let. The badge still works:
                                // response?.completed == true is false, so a badge tap while
                                // loading calls getHraConsent.
                                WellnessHRAScope(null, {
                                    MainIndependentActivity.startComposePage(context,
                                        "65110")
                                }, {
                                    viewModel.getHraConsent()
                                }, modifier = headJourneyCoachMarkModifier)
                            }

                            else -> {}
                        }

                    }
                    if (showReward) {
                        // The reward card needs both a Success state and
                        // viewModel.rewardVisibility equal to 1L. Every other state, or any other
                        // visibility value, draws nothing.
                        when (val scoreRewardState = infoState.value) {
                            is WellnessScoreStateUiState.Success -> {
                                val scoreInfo = (scoreRewardState).data
                                if (viewModel.rewardVisibility == 1L)
                                    WellnessHeaderReward(scoreInfo, modifier = headJourneyCoachMarkModifier)
                            }

                            is WellnessScoreStateUiState.Loading -> {}
                            is WellnessScoreStateUiState.Empty -> {}
                            is WellnessScoreStateUiState.Error -> {}
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * Brand-coloured strip with square top corners and rounded bottom corners. It is drawn 40dp tall
 * on its own and 70dp tall behind the cards.
 */
@Composable
private fun HubHeaderBottomBox(
    height: Dp = 40.dp
) {
    Box(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgBrandSolid,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                )
            )
    )
}

/**
 * Welcome block on a brand background: a splash line from HubUtils above the welcome text, with
 * fixed 20, 8 and 2 dp gaps.
 */
@Composable
private fun WellnessHeaderWelcome() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgBrandSolid)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = CommonTheme.spacing.spacingSpacing3Xl)
        ) {
            VerticalSpacer(20.dp)

            val context = LocalContext.current
            // Read on every recomposition of this block, not remembered, so the text follows
            // whatever HubUtils returns at that moment.
            val splash = HubUtils.getCurrentSplash(context)
            Text(
                text = splash, color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textXsSemiBold
            )

            VerticalSpacer(8.dp)
            Text(
                text = cvStringResource(R.string.hubview_welcome_content),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.displayXsBold
            )

            // The background has no rounded bottom, so it joins the brand strip that
            // WellnessHeaderScore draws right below it.
            VerticalSpacer(2.dp)
        }
    }
}

// Reward card of the wellness header: reward icon, points with their unit label,
// and a badge that opens the rewards page.
@Composable
private fun WellnessHeaderReward(score: WellnessScore, modifier: Modifier = Modifier) {
    // Used only by the badge's onclick, which posts the rewards event through
    // postWellnessAppEvent.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier.padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer(height = 20.dp)
        // The Box is 91dp tall and centres the 82dp row, which leaves (91 - 82) / 2 = 4.5dp of the
        // HubHeadBackground showing above and below the row.
        Box(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                )
                .height(91.dp),
            contentAlignment = Alignment.Center,
        ) {
            HubHeadBackground()
            Row(
                modifier = Modifier
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                    )
                    .height(82.dp)
                    .fillMaxWidth()
                    .padding(horizontal = CommonTheme.spacing.spacingSpacing2Xl),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Row(
                        modifier = Modifier
                            .size(48.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandSolid,
                                shape = RoundedCornerShape(CommonTheme.spacing.iconRadiusXl),
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // The icon's address is read from the global info when the image loads.
                        // FillHeight fits the icon to 20dp high, and its width follows the image's
                        // aspect ratio inside the 48dp tile.
                        GlideImage(
                            imageModel = WellnessHeaderRewardIcon,
                            modifier = Modifier.height(20.dp),
                            requestOptions = { RequestOptions() },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.FillHeight,
                            ),
                        )
                    }
                    Column(
                        modifier = Modifier.padding(horizontal = CommonTheme.spacing.spacingSpacingLg),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // When points is null the line is empty, not "0".
                        Text(
                            text = score.points?.roundDoubleToString()?.toString() ?: "",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.displayXsBold,
                        )
                        // The unit label is filled in from GlobalConfiguration.rewardUnit, read
                        // when this text is composed.
                        Text(
                            text = cvStringResource(
                                R.string.hubview_points_content_v2,
                                GlobalConfiguration.rewardUnit,
                            ),
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular,
                        )
                    }
                }
                // Only the badge opens the rewards page. The rest of the card has no click
                // handler.
                CVBadge(
                    CVBadge.Color.Brand,
                    CVBadge.Size.sm,
                    icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                    onclick = { coroutineScope.postWellnessAppEvent("GotoRewards") },
                )
            }
        }
    }
}

/**
 * Draws WellnessHRAScopePreviewData(1) inside CommonTheme so the theme's colour, spacing and
 * typography tokens resolve in the preview.
 */
@Preview
@Composable
@ExcludeFromJacocoGeneratedReport
fun WellnessHRAScopePreview1(){
    CommonTheme {
        WellnessHRAScopePreviewData(1)
    }
}

/**
 * Same as the first preview except that it passes 2 to WellnessHRAScopePreviewData.
 */
@Preview
@Composable
@ExcludeFromJacocoGeneratedReport
fun WellnessHRAScopePreview2(){
    CommonTheme {
        WellnessHRAScopePreviewData(2)
    }
}

// HRA card of the header score widget: the clickable container, the score
// and note text, and the badge that opens the report or the assessment.
@Composable
fun WellnessHRAScope(
    response: WellnessScoreResponse?,
    gotoReport: () -> Unit,
    clickHraConsent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared by both badge branches. A badge tap is accepted only when at least 2000 ms have
    // passed since the last accepted one, and it is not reset on recomposition. Starting from 0,
    // the first tap always passes. Example: taps at t=10000, t=11500 and t=12100 are accepted,
    // ignored (1500 < 2000) and accepted. The container's singleClick(1000L) throttles on its own,
    // apart from this.
    var lastClickTime by remember { mutableStateOf(0L) }
    Column(
        modifier = modifier
            .padding(
                start = CommonTheme.spacing.spacingSpacingXl,
                end = CommonTheme.spacing.spacingSpacingXl,
                top = 20.dp,
                bottom = 0.dp
            )
            .singleClick(1000L) {
                // Unlike the badges, the container does nothing while response is null, for
                // example while the HRA state is Loading.
                response?.let {
                    if (response.completed) {
                        gotoReport()
                    } else {
                        clickHraConsent()
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .height(90.dp),
            contentAlignment = Alignment.Center
        ) {
            HubHeadBackground()
            Row(
                modifier = Modifier
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .height(90.dp)
                    .padding(
                        start = CommonTheme.spacing.spacingSpacingMd,
                        end = CommonTheme.spacing.spacingSpacingLg,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // MARK: - icon
                if (response != null && response.displayRule == 2) {
                    // Layout when displayRule equals 2: a round 70dp tile with the remote icon,
                    // then the score, max score and note from the response. It is shown whether or
                    // not the HRA is completed.
                    Box(
                        modifier = Modifier
                            .size(70.dp)
                            .background(
                                color = CommonTheme.color.foregroundColorFgBrandPrimary,
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadiusFull
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        GlideImage(
                            imageModel = { response.iconUrl },
                            modifier = Modifier.size(30.dp),
                        )

                    }
                    // mark: score
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = CommonTheme.spacing.spacingSpacingLg,
                                vertical = 0.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // For score 72 and maxScore 100 this shows "72" with a smaller "/100"
                            // next to it. The y offset of -4dp lifts "/100" above the shared
                            // bottom line.
                            Text(
                                text = response.score.toString(),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.displayXsBold
                            )
                            Text(
                                text = "/${response.maxScore}",
                                color = CommonTheme.color.textColorTextTertiary,
                                style = CommonTheme.typography.text2XsRegular,
                                modifier = Modifier.offset(x = 0.dp, y = (-4).dp)
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(4.dp)
                        )

                        // Shown as given by the response. Unlike the other layout, there is no
                        // fallback text from string resources.
                        Text(
                            text = response.note,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.text2XsRegular,
                        )
                    }
                    // Same 2000 ms throttle and routing as the badge in the other layout. response
                    // is non-null here, so the safe call only mirrors that badge.
                    CVBadge(
                        color = CVBadge.Color.Brand,
                        size = CVBadge.Size.sm,
                        icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                        onclick = {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 2000L) {
                                lastClickTime = now
                                if (response?.completed == true) {
                                    gotoReport()
                                } else {
                                    clickHraConsent()
                                }
                            }
                        }
                    )
                } else {
                    // Reached for any displayRule other than 2, or for a null response. Only a
                    // completed response gets a score or remote icon. Otherwise the local wellness
                    // icon is shown.
                    when {
                        response?.completed == true -> {
                            // mark - icon
                            if (response.displayRule == 0) {
                                val brushColor =
                                    CommonTheme.color.foregroundColorFgBrandPrimary
                                // Rotating the rounded square by 45 degrees makes a diamond, and
                                // the score inside is rotated back by -45 degrees so it reads
                                // upright.
                                Box(
                                    modifier = Modifier
                                        .padding(start = CommonTheme.spacing.spacingSpacingLg)
                                        .size(56.dp)
                                        .rotate(45f)
                                        .background(
                                            brush = Brush.verticalGradient(
                                                listOf(
                                                    Color(brushColor.toArgb()),
                                                    Color(brushColor.toArgb())
                                                )
                                            ),
                                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = response.score.toString(),
                                        modifier = Modifier.rotate(-45f),
                                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                        style = CommonTheme.typography.disPlayXsSemiBold
                                    )
                                }
                            } else {

                                // A completed response with a displayRule other than 0 and 2 shows
                                // the remote icon on a solid brand tile instead of the score.
                                Box(
                                    modifier = Modifier
                                        .size(70.dp)
                                        .background(
                                            color = CommonTheme.color.backgroundColorBgBrandSolid,
                                            shape = RoundedCornerShape(
                                                CommonTheme.spacing.radiusRadiusLg
                                            )
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    GlideImage(
                                        imageModel = { response.iconUrl },
                                        modifier = Modifier.size(30.dp),
                                    )
                                }
                            }
                        }

                        else -> {
                            // Shown for a null or uncompleted response: the static wellness icon
                            // tinted white on a 70dp brand tile.
                            Box(
                                modifier = Modifier
                                    .size(70.dp)
                                    .background(
                                        color = CommonTheme.color.foregroundColorFgBrandPrimary,
                                        shape = RoundedCornerShape(
                                            CommonTheme.spacing.radiusRadiusLg
                                        )
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(

                                    painter = painterResource(R.drawable.icon_wellness_score),
                                    "",
                                    modifier = Modifier.size(24.dp),
                                    tint = CommonTheme.color.foregroundColorFgWhite
                                )
                            }
                        }

                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = CommonTheme.spacing.spacingSpacingLg,
                                vertical = 0.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The text follows completed alone. A completed response shows the score
                        // note and last-update line. Otherwise it shows the prompt to complete the
                        // assessment and its description.
                        when {
                            response?.completed == true -> {
                                Text(
                                    text = cvStringResource(id = R.string.hra_widget_score_note),
                                    color = CommonTheme.color.textColorTextPrimary,
                                    style = CommonTheme.typography.textSmBold
                                )
                                Spacer(
                                    modifier = Modifier.height(4.dp)
                                )
                                // If formatReportTime throws for lastUpdate, runCatching turns the
                                // failure into "" so the label still renders with an empty time.
                                Text(
                                    text = String.format(
                                        cvStringResource(id = R.string.hra_widget_last_update_android),
                                        runCatching {
                                            TimeUtils.formatReportTime(
                                                response.lastUpdate
                                            )
                                        }.getOrElse { "" }
                                    ),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsRegular
                                )
                            }

                            else -> {
                                Text(
                                    text = cvStringResource(id = R.string.hra_widget_complete_assessment),
                                    color = CommonTheme.color.textColorTextPrimary,
                                    style = CommonTheme.typography.textSmBold
                                )
                                Spacer(
                                    modifier = Modifier.height(4.dp)
                                )
                                Text(
                                    text = cvStringResource(id = R.string.hra_widget_desc),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsRegular
                                )
                            }
                        }
                    }
                    // Same throttled routing as the displayRule 2 badge. With a null response, a
                    // tap calls clickHraConsent.
                    CVBadge(
                        color = CVBadge.Color.Brand,
                        size = CVBadge.Size.sm,
                        icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                        onclick = {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 2000L) {
                                lastClickTime = now
                                if (response?.completed == true) {
                                    gotoReport()
                                } else {
                                    clickHraConsent()
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws HubHeader in CommonTheme with no help callback, so the help icon is left out.
 */
@Composable
fun HubHeaderPreview() {
    CommonTheme {
        HubHeader()
    }
}

/**
 * Top bar on a brand background. Icon, name and title flag come from GlobalConfiguration state
 * flows, so the bar recomposes whenever any of them emits.
 */
@Composable
fun HubHeader(
    onHelpClick: (() -> Unit)? = null
) {
    val appIcon by GlobalConfiguration.appIcon.collectAsState()
    val appName by GlobalConfiguration.appName.collectAsState()
    val enableTenantTitle by GlobalConfiguration.enableTenantTitle.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgBrandSolid),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            Modifier
                // StatusBar height
                .containWindowInseTop()

        )
        // icon、title
        Row(
            modifier = Modifier.padding(
                horizontal = CommonTheme.spacing.spacing2Xl,
                vertical = CommonTheme.spacing.spacingMd
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // FillHeight fixes the icon at 40dp high, and its width follows the image's aspect
                // ratio.
                GlideImage(
                    imageModel = { appIcon },
                    modifier = Modifier.height(40.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.FillHeight)
                )
                HorizontalSpacer(7.dp)
                // The name is shown only when the flag equals the string "1". Any other value,
                // including "0" or "", hides it.
                if (enableTenantTitle == "1") {
                    Text(
                        text = appName,
                        style = CommonTheme.typography.disPlayXsSemiBold,
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                }
            }
            // The weighted spacer takes the row's leftover width, which places the help icon after
            // it at the end.
            Spacer(modifier = Modifier.weight(1F))
            onHelpClick?.let {
                Image(
                    painter = painterResource(com.dallefen.cvdesign.R.drawable.info_black),
                    contentDescription = null,
                    // 仅当传入回调时才显示且可点击
                    modifier = Modifier.clickable { onHelpClick() }
                )
            }

        }
    }
}
