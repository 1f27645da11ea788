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

@Composable
fun ChallengeStartRoute(
) {
}

@Composable
fun ChallengeStartScreen(composeNavigator: AppComposeNavigator, vm: ChallengeViewModel = koinViewModel()) {
    val challengeUiState = vm.challengeUiState.collectAsState()
    val commonUiState = vm.commonUiState.collectAsState()
    // Keyed on Unit, so the challenge loads once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) { vm.challenge() }
    // Remembered so that recomposition does not reset the entry timestamp that overviewExit
    // receives on dispose.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so the enter event is sent once per entry into composition, and onDispose
    // runs when the screen leaves it.
    DisposableEffect(Unit) {
        vm.sendEvent("cha-challenge-overview-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose { overviewExit(vm, enterTime) }
    }
    Box(modifier = Modifier
        .fillMaxSize()) {
        val uiState = challengeUiState.value

        when (uiState) {
            is ChallengeUiState.Success -> {
                val result = uiState.data
                val status = result.challengeStatus

                // Status 0: not joined yet, 1: ongoing, 2: completed
                if (status == 0 || status == 1) {
                    GlideImage(
                        imageModel = { result.challengeBackgroundUrl },
                        modifier = Modifier.fillMaxSize()
                    )
                    // Alpha is on a 0–255 scale, so the gradient runs from transparent to 204/255
                    // = 80% black at the bottom.
                    Box(modifier = Modifier.background(brush = Brush.verticalGradient(listOf(Color(0, 0, 0, 0), Color(0, 0, 0, 204)))).fillMaxSize()) {}
                }

                when (status) {
                    0 -> {
                        New(this, result, {
                            vm.sendEvent(
                                "cha-challenge-join-click",
                                EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(result.title, result.challengeCode)
                            )
                            // A null challengeCode is posted as an empty string rather than
                            // skipped.
                            vm.postChallenge(result.challengeCode ?: "")
                        }) { vm.challenge() }
                        ChallengeHistoryEnterButton(this) {
                            vm.sendEvent(
                                "cha-challenge-history-click",
                                EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(result.title, result.challengeCode)
                            )
                            composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                        }
                    }
                    1 -> {
                        Ongoing(this, result) {
                            val code = result.challengeCode ?: ""
                            // Only DAILY goes to the daily detail; any other campaign type, null
                            // included, opens the duration detail.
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
                        // Unlike the not-joined state, this history button sends no click event.
                        ChallengeHistoryEnterButton(this) {
                            composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                        }
                    }
                    2 -> {
                        // Visibility lives in the view model, so the dialog's shown or dismissed
                        // state survives recomposition.
                        val completedVisibility = vm.visibilityCompletedState
                        rememberCoroutineScope()
                        if (completedVisibility.value) {
                            AnyPopDialog(
                                properties = AnyPopDialogProperties(direction = DirectionState.CENTER),
                                onDismiss = { completedVisibility.value = false }
                            ) {
                                // A missing earnPoints is shown as 0.
                                ChallengeCompletedPop(result.earnPoints ?: 0, {
                                    completePopAction(completedVisibility, result, composeNavigator)
                                }) {
                                    dismissPop(completedVisibility)
                                }
                            }
                        }
                        Empty {
                            composeNavigator.navigate(HubViewScreens.ChallengeHistoryList.route)
                        }
                    }
                }
            }
            is ChallengeUiState.Loading -> {
                CommonLoadingLayout()
            }
            is ChallengeUiState.Error -> {
                // Error and Empty render the same view with a link to the history list.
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
    // Drawn after the Box, so the loading dialog covers the screen while a common request is
    // running.
    when (commonUiState.value) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }
        else -> {

        }
    }


}
