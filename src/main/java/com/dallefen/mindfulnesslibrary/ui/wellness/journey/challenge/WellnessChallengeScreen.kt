/*
 * Shows a titled wellness-journey challenge card and refreshes the hub when its countdown ends.
 * WellnessChallengeWidget registers a finish callback on CountdownManager once it enters
 * composition, and stops the countdown when it leaves. On finish it posts
 * WidgetType.WELLNESS_JOURNEY on the "HUB_VIEW_CHILD_REFRESH" channel and asks the view model to
 * reload the wellness widget. Layout is handed to WellnessChallengeScreen, whose card gets a
 * callback that posts only that same hub event.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.CountDownCallback
import com.dallefen.lib_common.util.CountdownManager
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Challenge
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.WellnessJourneyChallengeCard
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun WellnessChallengeWidget(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    data: Challenge,
    viewModel: PillarGoalModel = koinViewModel()
) {
    val context = LocalContext.current
    // This scope is cancelled when the widget leaves composition, and it is the scope passed to
    // every FlowBus post below.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the callback is registered once per entry into composition, not on each
    // recomposition with new data.
    LaunchedEffect(Unit) {
        // CountdownManager is called directly rather than through an instance, so this callback
        // goes to state shared outside this composable.
        CountdownManager.setCallBack(object : CountDownCallback {
            override fun onFinish() {
                FlowBus.withStick<String>("HUB_VIEW_CHILD_REFRESH")
                    .post(scope, WidgetType.WELLNESS_JOURNEY)
                // This reload happens only through this callback; the card's callback passed below
                // posts the hub event without it.
                viewModel.getWellnessWidget()
            }
        })
    }

    // Ending the countdown here keeps CountdownManager from running on into a callback whose scope
    // has been cancelled.
    DisposableEffect(Unit) {
        onDispose {
            CountdownManager.stopCountdown()
        }
    }

    WellnessChallengeScreen(composeNavigator,
        scaffoldState,
        name,
        data, onCountdownCallback = {
            FlowBus.withStick<String>("HUB_VIEW_CHILD_REFRESH")
                .post(scope, WidgetType.WELLNESS_JOURNEY)
        })

}


/**
 * Stateless layout: a title above a rounded panel with the primary background that holds the
 * challenge card.
 */
@Composable
fun WellnessChallengeScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    data: Challenge,
    onCountdownCallback: () -> Unit = {},
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A null name falls back to the localized default challenge title.
        Text(
            text = name
                ?: cvStringResource(R.string.wellness_journey_challenge),
            style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The background and the clip use the same radius, so the card's content is also cut to
        // the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {

                    // A missing countDown is passed to the card as 0.
                    WellnessJourneyChallengeCard(
                        composeNavigator = composeNavigator,
                        challenge = data,
                        countdownTime = data.countDown ?: 0,
                        0,
                        onCountdownCallback = { onCountdownCallback() }
                    )
                }
            }
        }
    }
}
