/*
 * Shows the hub's journey card, whose title and tap action depend on a view code string, and draws
 * the hub header background. JourneyCardList turns a tap into navigation, or into a consent
 * request through HubViewModel.getHraConsent. It also collects the view model's hraConsentState
 * and hands it to HRAEvent on every recomposition. HRAEvent reacts only to a Success state: it
 * starts a page through MainIndependentActivity and then calls resetState. So getHraConsent has to
 * run before any consent page can open.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.LocalComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.uistate.HraConsentUiState
import com.google.gson.Gson

@Composable
fun JourneyCardList(
    modifier: Modifier = Modifier,
    widgetList: List<Widget>,
    wellnessScoreResponse: WellnessScoreResponse,
    journeyViewCode: String,
    viewModel: HubViewModel = koinViewModel<HubViewModel>()
) {

    // The same navigator instance serves both the click handler and HRAEvent below.
    val composeNavigator = LocalComposeNavigator.current

    JourneyCardContainer(modifier = modifier.clickable(onClick = {
        when (journeyViewCode) {
            // Both codes open the daily check-in result. The widget list goes along as a Gson JSON
            // string, because the argument map carries it as a single value.
            ViewCode.JOURNEY_HAS_HRA, ViewCode.JOURNEY_COMPLETED -> {
                composeNavigator.goto(
                    uri = AppScheme.navDailyCheckInResult,
                    args = mapOf("widgetList" to Gson().toJson(widgetList))
                )

            }

            ViewCode.WELLNESS_SCORE_NO_HRA -> {
                composeNavigator.goto(AppScheme.navWellnessSurvey)
            }

            // Nothing navigates here. The page opens later, when hraConsentState becomes Success
            // and HRAEvent composes its branch. Any view code not listed makes the tap do nothing.
            ViewCode.JOURNEY_NO_HRA -> {
                viewModel.getHraConsent()
            }
        }

    }), title = when (journeyViewCode) {
        // JOURNEY_HAS_HRA, JOURNEY_COMPLETED and any unrecognised code all fall through to the
        // generic Mental wellness title.
        ViewCode.WELLNESS_SCORE_NO_HRA -> stringResource(R.string.Complete_your_daily_check_in)
        ViewCode.JOURNEY_NO_HRA -> stringResource(R.string.Start_your_mental_wellness_journey)
        else -> stringResource(R.string.Mental_wellness)
    }, widgetList = widgetList, wellnessScoreResponse = wellnessScoreResponse)

    // The state is collected with collectAsStateWithLifecycle, so updates are only gathered while
    // the lifecycle is at least STARTED.
    HRAEvent(
        widgetList = widgetList,
        wellnessScoreResponse = wellnessScoreResponse,
        composeNavigator = composeNavigator,
        viewModel = viewModel,
        journeyViewCode = journeyViewCode,
        hraConsentUiState = viewModel.hraConsentState.collectAsStateWithLifecycle().value,
    )
}

// Opens the consent page that matches the loaded HRA consent state, then resets it.
@Composable
internal fun HRAEvent(
    widgetList: List<Widget?>,
    hraConsentUiState: HraConsentUiState,
    composeNavigator: AppComposeNavigator,
    wellnessScoreResponse: WellnessScoreResponse,
    journeyViewCode: String,
    viewModel: HubViewModel,
) {
    when (hraConsentUiState) {
        is HraConsentUiState.Success -> {
            val hraConsentModel = hraConsentUiState.data
            val privacyLink = hraConsentModel.privacyLink
            val termsLink = hraConsentModel.termsLink
            val termsStatus = hraConsentModel.termsStatus
            // The consent page opens only when updateStatus is true (null counts as false), both
            // links are non-null and non-empty, and termsStatus is exactly 1. For example,
            // termsStatus 0 with valid links goes to the else branch.
            if (hraConsentModel.updateStatus == true && privacyLink != null && privacyLink.isNotEmpty() &&
                termsLink != null && termsLink.isNotEmpty() && termsStatus == 1
            ) {
                // The page key is also used as the map key for the serialized consent model, next
                // to the completion flag.
                MainIndependentActivity.startComposePage(
                    LocalContext.current,
                    "65111",
                    mapOf(
                        "65111" to Gson().toJson(hraConsentModel),
                        "HRACompleted" to wellnessScoreResponse.completed
                    )
                )
            } else {
                // Without usable consent data, the page depends only on
                // wellnessScoreResponse.completed. True opens 65110 and false opens 65112, each
                // with the matching HRACompleted value.
                if (wellnessScoreResponse.completed) {
                    MainIndependentActivity.startComposePage(
                        LocalContext.current,
                        "65110",
                        mapOf(
                            "HRACompleted" to true
                        )
                    )

                } else {
                    MainIndependentActivity.startComposePage(
                        LocalContext.current,
                        "65112",
                        mapOf(
                            "HRACompleted" to false
                        )
                    )
                }
            }
            // While the state stays Success, every recomposition would start the page again, so
            // the state is reset right after launching.
            viewModel.resetState()
        }

        else -> {}
    }
}

@Composable
internal fun HubHeadBackground() {
    // A 91dp band holding two copies of the same drawable, placed bottom-end by default.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(91.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        // The first copy fills the band's height and sits top-start inside the spacing-token
        // padding. Rotating it 180 degrees flips it both ways, so it mirrors the second copy.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.icon_hub_title),
                contentDescription = "",
                modifier = Modifier
                    .width(150.dp)
                    .rotate(180f),
                contentScale = ContentScale.FillWidth
            )
        }

        // The second copy sits in an 82dp box with 60dp horizontal padding, anchored bottom-end.
        // This offsets it from the rotated copy.
        Box(
            modifier = Modifier
                .height(82.dp)
                .padding(horizontal = 60.dp),
            contentAlignment = Alignment.BottomEnd
        ) {

            Image(
                painter = painterResource(R.drawable.icon_hub_title),
                contentDescription = "",
                modifier = Modifier.width(150.dp),
                contentScale = ContentScale.FillWidth
            )
        }

    }
}

/**
 * The preview draws only an empty 240dp box inside the theme, without any of the composables
 * above.
 */
@Preview
@Composable
fun WellnessHRAScopePreview() {
    CommonTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
        ) {
        }
    }
}
