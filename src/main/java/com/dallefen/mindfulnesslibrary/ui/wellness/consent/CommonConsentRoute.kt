/*
 * Shows a welcome and consent screen built from a ConsentCodeResult and submits its privacy terms
 * through HRAConsentViewModel once the user has agreed. CommonConsentRoute watches the view
 * model's postConsent state and turns it into navigation: a loading dialog while pending, a back
 * pop plus a sticky bus message on success, and error display otherwise. CommonConsentScreen keeps
 * the local checkbox, dialog and policy URL state. Agreement can come from the checkbox or from a
 * web page that posts on a sticky FlowBus channel. Analytics events are sent when the screen and
 * the policy dialog enter and leave composition, with durations measured from remembered start
 * times.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.LoadingButton
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.ui.setgoal.ConsentPage
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Connects the screen's callbacks to the view model and navigator, then reacts to the consent
 * submission state on every recomposition.
 */
@Composable
fun CommonConsentRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    result: ConsentCodeResult?,
    model: HRAConsentViewModel = koinViewModel()
) {
    // Reading state.value below subscribes the route, so each emission of postConsent recomposes
    // it and re-runs the when block.
    val state = model.postConsent.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Get Started logs a click event and then submits result's privacyTermReq; when result or that
    // field is null, an empty list is still submitted.
    CommonConsentScreen(
        vm = model,
        result = result,
        onGetStartedClick = {
            model.sendEvent(
                "sym-welcome-start-click",
                EventTypeEnum.CLICK.eventTypeCode
            )
            model.postConsent(result?.privacyTermReq ?: emptyList())
        },
        onBack = {
            composeNavigator.popBackStack()
        }
    )
    // Remembered once at first composition and never reassigned, so the quit duration covers the
    // route's whole lifetime, not a single visit.
    var enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so the loaded event fires once when the route enters composition and the quit
    // event once when it leaves, for example after popBackStack.
    DisposableEffect(Unit) {
        model.sendEvent("sym-welcome-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            // time spent on the welcome page
            val duration = System.currentTimeMillis() - enterTime
            model.sendEvent(
                "sym-welcome-quit",
                EventTypeEnum.ENTER.eventTypeCode,
                AnalyticsLog(duration = duration)
            )
        }
    }
    // Loading, Success and Error each have a branch; any other state draws nothing extra.
    when(state.value) {
        is CommonUiState.Loading -> { CommonLoadingDialog() }
        is CommonUiState.Success -> {
            // These calls run directly in the composition body in this order: leave the screen,
            // reset the view model state, then post "success" on the sticky submit channel through
            // the route's scope.
            composeNavigator.popBackStack()
            model.resetState()
            FlowBus.withStick<String>("SYSTEM_CHECKER_WELCOME_SUBMIT_SUCCESS").post(coroutineScope,"success")
        }
        is CommonUiState.Error -> {
            // The cast matches the branch just taken; the exception is passed alongside the state
            // for ProcessError to show via scaffoldState.
            ProcessError(
                state = state.value,
                scaffoldState = scaffoldState,
                (state.value as CommonUiState.Error).exception
            )
        }
        else -> {}
    }
}

/**
 * Draws the welcome content, the agreement checkbox with linked terms text and the Get Started
 * button, and opens ConsentPage when a link is tapped.
 */
@Composable
fun CommonConsentScreen(
    vm: HRAConsentViewModel,
    result: ConsentCodeResult?,
    onGetStartedClick: () -> Unit,
    onBack: () -> Unit
) {
    val privacyStringTemplate = cvStringResource(R.string.symptom_checker_welcome_check_privacy_content)
    val termText = cvStringResource(R.string.symptom_checker_welcome_check_text2)
    val privacyText = cvStringResource(R.string.symptom_checker_welcome_check_text3)
    // Fills the template with the terms label and the privacy label, so both labels appear
    // verbatim in termPrivacy and can be matched against the keys of links.
    val termPrivacy = String.format(
        privacyStringTemplate,
        termText,
        privacyText
    )
    // Maps each visible label to its URL; a null link becomes the text "null" through toString,
    // and if both labels are equal the map keeps only the privacy entry.
    val links = mapOf(
        termText to result?.termsLink.toString(),
        privacyText to result?.privacyLink.toString()
    )
    // True while the policy dialog is shown; cleared by dismiss or by agreement from the web page.
    var visibilityDialog by remember { mutableStateOf(false) }
    // The full URL loaded in the dialog, set on link tap and reset to empty after web agreement.
    var currentPolicyUrl by remember { mutableStateOf("") }
    // Drives both the checkbox and the enabled state of the Get Started button.
    var checkPolicy by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the bus listener is registered only once for the life of this screen.
    LaunchedEffect(key1 = Unit) {
        // the web page reports agreement through this bus; accept the policy and close the dialog
        val flowBus = FlowBus.withStick<String>("web.fun.nativeHandler")
        flowBus.register(coroutineScope) {
            // Empty values are ignored, which keeps the reset posted below from re-running this
            // handler.
            if (it.isNotEmpty()) {
                checkPolicy = true
                visibilityDialog = false
                currentPolicyUrl = ""
                // Replaces the channel's last value with an empty string once the agreement has
                // been applied.
                flowBus.post(coroutineScope, "")
            }
        }
    }
    CommonColumnLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .containWindowInseTop(),
        false,
        appBar = {
            CVPageHeader(
                titleName = "",
                leftAction = { onBack() }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                        vertical = 0.dp
                    )
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image comes from result's privacyImage, cropped into a fixed 338 by 380 dp
                // rounded box.
                GlideImage(
                    imageModel = { result?.privacyImage },
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius4Xl))
                        .size(width = 338.dp, height = 380.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = result?.welcomeTitle ?: "",
                    style = CommonTheme.typography.disPlayXsSemiBold.copy(
                        color = CommonTheme.color.textColorTextSecondary,
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = result?.welcomeContent ?: "",
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextSecondary,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 16.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A tap toggles checkPolicy; the web page can also set it to true but never clears
                // it.
                CVBasicRadioBox(
                    checked = checkPolicy,
                    type = "CheckBox",
                    onClick = {
                        checkPolicy =
                            !checkPolicy
                    },
                    checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                    checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
                    unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Tapping a link appends the extra parameter built from the agree text to that
                // link's URL and opens the dialog with the result.
                ClickableTextWithLinks(
                    text = termPrivacy,
                    links = links,
                    onLinkClick = { url ->
                        currentPolicyUrl =
                            "${url}${
                                UrlUtil.getPolicyAdditionalParameter(
                                    CVResources.cvString(
                                        R.string.symptom_checker_welcome_agree_text
                                    )
                                )
                            }"
                        visibilityDialog = true
                    },
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            val buttonText = cvStringResource(R.string.symptom_checker_welcome_get_started)
            LoadingButton(
                text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 0.dp,
                    )
                    .height(48.dp),
                enabled = checkPolicy,
                onClick = {
                    onGetStartedClick()
                },
            )
            Spacer(modifier = Modifier.height(40.dp))
        })
    // The block below is composed only while the dialog is visible, so its remembered time and
    // effect restart on every opening.
    if (visibilityDialog) {
        // Defaults to "term"; for each link whose URL appears in currentPolicyUrl the type is
        // "term" if its label equals the hra_welcomepage_privacy_terms string, otherwise "policy",
        // and the last match wins. Tapping the privacy link, for example, matches privacyLink, and
        // with a label differing from that string the type becomes "policy".
        var currentPolicyType = "term"
        links.forEach { (value, url) ->
            if (currentPolicyUrl.contains(url)) {
                currentPolicyType =
                    if (cvStringResource(R.string.hra_welcomepage_privacy_terms) == value) "term" else "policy"
            }
        }
        // Start time of this opening of the dialog, used for the quit duration.
        val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
        // Keyed on Unit, so the view events use the policy type computed when this opening began.
        DisposableEffect(Unit) {
            vm.sendEvent(
                "hra-consent-view-loaded",
                EventTypeEnum.ENTER.eventTypeCode,
                AnalyticsLog(
                    type = currentPolicyType
                )
            )
            onDispose {
                // time spent viewing the policy page
                val duration = System.currentTimeMillis() - enterTime
                vm.sendEvent(
                    "hra-consent-view-quit",
                    EventTypeEnum.ENTER.eventTypeCode,
                    AnalyticsLog(
                        duration = duration,
                        type = currentPolicyType
                    )
                )
            }
        }
        // Dismissing only hides the dialog; it does not change checkPolicy.
        ConsentPage(policyUrl = currentPolicyUrl,onDismiss = { visibilityDialog = false})
    }
}
