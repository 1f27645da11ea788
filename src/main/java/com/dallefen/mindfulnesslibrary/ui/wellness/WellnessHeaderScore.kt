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
    val context = LocalContext.current
    val infoState = viewModel.wellnessScoreState.collectAsStateWithLifecycle()
    val scoreState = viewModel.wellnessScoreResponseState.collectAsStateWithLifecycle()
    val showReward = widgetList.any { it?.key == WidgetType.WELLNESS_HEAD_REWARD }
    val showHRA = widgetList.any { it?.key == WidgetType.WELLNESS_HEAD_HRA }
    // The journey view code comes from the first HRA or reward widget in list order. It is empty
    // when neither widget is present.
    val viewCode = widgetList.firstNotNullOfOrNull { it?.takeIf { widget -> widget.key == WidgetType.WELLNESS_HEAD_HRA || widget.key == WidgetType.WELLNESS_HEAD_REWARD } }?.journeyViewCode?:""
    // Keyed on widget presence, so the scores are fetched again only when a header widget appears
    // or disappears.
    LaunchedEffect(key1 = showHRA, key2 = showReward) {
        if(showHRA){
            viewModel.getWellnessHeaderScore()
        }
        if(showReward){
            viewModel.getWellnessScore()
        }
    }
    val senderScope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // Registered once per composition in a scope tied to it. Being sticky, a value posted
        // before registration is still delivered; only true triggers a reload.
        FlowBus.withStick<Boolean>( WidgetType.WELLNESS_SCOPE).register(
            senderScope,
            action = {
                if (it) {
                    if(showHRA){
                        viewModel.getWellnessHeaderScore()
                    }
                    if(showReward){
                        viewModel.getWellnessScore()
                    }
                }

            }
        )
    }
    val consentState = viewModel.hraConsentState.collectAsState()
    Column(
        modifier = Modifier.shimmer(loading), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (areaName.isEmpty() && !showArchetype) WellnessHeaderWelcome()
        // With neither header widget present, only the plain bottom box may show.
        if (!showReward && !showHRA) {
            if (areaName.isEmpty() && !showArchetype) HubHeaderBottomBox()
        } else {
            // The bottom box and the score cards are stacked at the top start, so the cards
            // overlay the box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(Modifier), contentAlignment = Alignment.TopStart
            ) {
                // The 70.dp box sits behind the score cards and is drawn only without an area name
                // or archetype.
                if (areaName.isEmpty() && !showArchetype) HubHeaderBottomBox(70.dp)
                if (showHRA) {
                    // On any HRA state other than Success or Loading, nothing is drawn for the
                    // HRA.
                    when (val scoreHRAState = scoreState.value) {
                        is WellnessScoreResponseUiState.Success -> {
                            val wellnessScore = (scoreHRAState).data
                            HRAEvent(
                                widgetList,
                                consentState.value,
                                composeNavigator,
                                wellnessScore,
                                viewCode,
                                viewModel
                            )
                            WellnessHRAScope(wellnessScore, {
                                MainIndependentActivity.startComposePage(
                                    context,
                                    "65110",
                                    mapOf("HRACompleted" to wellnessScore.completed)
                                )
                            }, {
                                // A completed HRA always opens the result page with HRACompleted
                                // set to true, whatever the terms status.
                                if (wellnessScore.completed) {
                                    MainIndependentActivity.startComposePage(
                                        context,
                                        "65110",
                                        mapOf("HRACompleted" to true)
                                    )
                                } else {
                                    val widget =
                                        widgetList.find { it?.key == WidgetType.WELLNESS_HEAD_HRA }
                                    // For an unfinished HRA, a widget with termsStatus 1 asks for
                                    // consent first instead of opening the questionnaire page.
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
                            // While loading, the card shows with no score. Its second action asks
                            // for consent without checking termsStatus.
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
                    when (val scoreRewardState = infoState.value) {
                        is WellnessScoreStateUiState.Success -> {
                            val scoreInfo = (scoreRewardState).data
                            // The reward card needs both a Success state and rewardVisibility
                            // equal to 1.
                            if (viewModel.rewardVisibility == 1L)
                                WellnessHeaderReward(scoreInfo, modifier = headJourneyCoachMarkModifier)
                        }

                        is WellnessScoreStateUiState.Loading -> {}
                        is WellnessScoreStateUiState.Empty -> {}
                        is WellnessScoreStateUiState.Error -> {}
                    }
                }
            }
        }
    }
}
