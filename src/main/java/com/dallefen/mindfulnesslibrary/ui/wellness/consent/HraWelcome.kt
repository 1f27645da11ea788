/*
 * Shows a welcome screen built from an HraConsentResult and, once the user ticks the consent box
 * and taps the start button, submits the result's privacy terms through
 * HRAConsentViewModel.postConsent. HRAWelComeRoute watches the view model's postConsent state:
 * Loading shows a dialog, Success either calls onComplete or pops the back stack and posts a
 * sticky FlowBus message chosen by entryType, and Error is passed to ProcessError.
 * HraWelcomeScreen keeps local state for the checkbox, the open document URL and the dialog flag.
 * Tapping a link opens ConsentPage, and a message on the "web.fun.nativeHandler" bus ticks the box
 * and closes it. Both levels send enter and quit analytics events with durations.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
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
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.ui.setgoal.ConsentPage
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Route-level wrapper that turns the view model's consent submission state into navigation,
 * loading and error UI around HraWelcomeScreen.
 */
@Composable
fun HRAWelComeRoute(
    navigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState,
    result: HraConsentResult?,
    entryType: String = "HUB",
    onBack: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    model: HRAConsentViewModel = koinViewModel<HRAConsentViewModel>(),
){
    // Collecting as state makes this composable recompose on every new postConsent value, which
    // drives the when block below.
    val state = model.postConsent.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // The start callback sends both click events before posting. A null result submits an empty
    // term list.
    HraWelcomeScreen(model,result,{
        model.sendEvent("hra-consent-click", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journey_view_code = model.getJourneyViewCode()))

        model.sendEvent("hra-welcome-getstart", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journey_view_code = model.getJourneyViewCode()))
        model.postConsent(result?.privacyTermReq ?: emptyList())
    },{
        // A supplied onBack takes precedence. Only when it is null does the navigator pop, and
        // nothing happens if both are null.
        onBack?.let{ onBack() }?: run{
            navigator?.popBackStack()
        }
    })
    // Remembered so the timestamp is taken once on first composition and survives recompositions,
    // giving the time spent on the whole screen.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }

    // Keyed on Unit, so the load events fire once on entry and the quit events once when the route
    // leaves composition. Entering at 10000 ms and leaving at 13500 ms reports a duration of 3500.
    DisposableEffect(Unit) {
        model.sendEvent("hra-welcome-loaded", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(journey_view_code = model.getJourneyViewCode()))
        model.sendEvent("hra-consent-view-loaded", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(journey_view_code = model.getJourneyViewCode()))
        onDispose {
            val duration = System.currentTimeMillis() - enterTime.value
            model.sendEvent("hra-consent-view-quit", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(duration = duration, journey_view_code = model.getJourneyViewCode()))
            model.sendEvent("hra-welcome-quit", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(duration = duration, journey_view_code = model.getJourneyViewCode()))
        }
    }
    when(val uiState = state.value){
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }
        is CommonUiState.Success -> {
            // This branch runs during composition, so onComplete or the navigation runs on each
            // recomposition that still sees Success.
            if(onComplete != null){
                onComplete()
            }else{
                // Only the exact value "HUB" takes this path. Any other entryType, including an
                // empty one, goes to the independent branch.
                if (entryType == "HUB") {
                    navigator?.popBackStack()
                    // The back stack is popped before the message is posted. The post uses the
                    // scope remembered by this route.
                    FlowBus.withStick<String>("HRA_WELCOME_SUBMIT_SUCCESS").post(coroutineScope, "success")
                }else{
                    FlowBus.withStick<String>("HRA_WELCOME_SUBMIT_SUCCESS_Independent").post(coroutineScope, "Independent")
                    navigator?.popBackStack(true)
                }
            }
            // Called after the Success handling so that later recompositions do not repeat the
            // navigation and the bus post while the state still holds Success.
            model.resetState()
        }
        is CommonUiState.Error -> {
            ProcessError(uiState,scaffoldState,uiState.exception)
        }
        else -> {}
    }
}

@Composable
private fun HraWelcomeScreen(model: HRAConsentViewModel,result: HraConsentResult?,
                     onGetStartedClick:() ->Unit,
                     onBack:() -> Unit,){
    // The prefix template receives the terms label first and the policy label second. The same two
    // strings serve as the keys of policyPrivacy.
    val s = String.format(
        cvStringResource(R.string.hra_welcomepage_privacy_prefix),
        cvStringResource(R.string.hra_welcomepage_privacy_terms),
        cvStringResource(R.string.hra_welcomepage_privacy_policy)
    )
    // toString on a null result or a null link gives the text "null", so the map value is never
    // null.
    val policyPrivacy = mapOf(
        cvStringResource(R.string.hra_welcomepage_privacy_terms) to result?.termsLink.toString(),
        cvStringResource(R.string.hra_welcomepage_privacy_policy) to result?.privacyLink.toString()
    )
    // Controls whether ConsentPage is shown. It is set by a link tap and cleared by the page's
    // close callback or the native handler.
    val visibilityDialog = remember { mutableStateOf(false) }
    val currentPolicyUrl = remember{ mutableStateOf("") }
    // Consent checkbox state. The start button is enabled only while it is true.
    val checkPolicy = remember{ mutableStateOf(false) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The web page confirms the consent through the native handler: tick the box and close the page
    LaunchedEffect(Unit){
        FlowBus.withStick<String>("web.fun.nativeHandler").let { JsCall ->
            JsCall.register(coroutineScope){ js ->
                if(js.isNotEmpty()){
                    checkPolicy.value = true
                    visibilityDialog.value = false
                    currentPolicyUrl.value = ""
                    // The empty string posted here reaches this same collector and is skipped by
                    // the isNotEmpty check, so the reset does not trigger itself again.
                    JsCall.post(coroutineScope,"")
                }
            }
        }
    }

    // The scrolling Column takes weight 1, so the checkbox row and the button stay at the bottom
    // while the image and texts scroll above them.
    CommonColumnLayout(modifier = Modifier
        .background(CommonTheme.color.backgroundColorBgPrimary,).containWindowInseTop(), false,
        appBar = {
            CVPageHeader("", leftAction = onBack)
        }, content = {
            Column (modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 0.dp)
                .weight(1F)
                .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
                // The model lambda reads result.privacyImage, and the image is cropped to a fixed
                // 338 by 380 dp box.
                GlideImage(
                    imageModel = { result?.privacyImage },
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius4Xl))
                        .size(338.dp, 380.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.Crop)
                )

                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = result?.welcomeTitle?:"",
                    style = CommonTheme.typography.disPlayXsSemiBold.copy(color = CommonTheme.color.textColorTextSecondary, textAlign = TextAlign.Center),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = result?.welcomeContent?:"",
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextSecondary, textAlign = TextAlign.Center)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Spacer(modifier = Modifier.weight(1f))
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Each tap flips the flag. Consent given through the web page sets it to true
                // directly.
                CVBasicRadioBox(
                    checked = checkPolicy.value,
                    onClick = {
                        checkPolicy.value = !checkPolicy.value
                    },
                    type = "CheckBox",
                    checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                    checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
                    unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The URL gets a parameter from UrlUtil built from the agree-button label. The URL
                // is set before the dialog flag, so the page opens with it.
                ClickableTextWithLinks(text = s, links = policyPrivacy, onLinkClick = {
                    currentPolicyUrl.value = it + UrlUtil.getPolicyAdditionalParameter(CVResources.cvString(R.string.onboadring_agreements_button_agree))
                    visibilityDialog.value = true
                })

            }
            LoadingButton(text = cvStringResource(R.string.hra_welcomepage_button_get_start), onClick = {
                onGetStartedClick()
            },
                enabled = checkPolicy.value, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .height(48.dp))
            Spacer(modifier = Modifier.height(40.dp))

        })
    if (visibilityDialog.value) {
        // Work out which document is open so the analytics events can tell them apart
        var currentPolicyType = "term"
        // Every entry whose URL is contained in the open URL overwrites the type, so the last
        // match in map order (terms, then privacy) wins. With no match the default "term" is kept.
        policyPrivacy.forEach { (t, u) ->
            if(currentPolicyUrl.value.contains(u)){
                if(cvStringResource(R.string.hra_welcomepage_privacy_terms) == t){
                    currentPolicyType = "term"
                }else{
                    currentPolicyType = "policy"
                }
            }
        }
        // Remembered inside the if, so the value is created each time the dialog appears and
        // dropped when it closes. Each opening is therefore timed separately.
        val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
        // The effect is keyed on Unit, so it captures currentPolicyType as it was when the dialog
        // first appeared and reports that type in both events.
        DisposableEffect(Unit) {
            model.sendEvent("hra-consent-view-loaded", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(type = currentPolicyType, journey_view_code = model.getJourneyViewCode()))
            onDispose {
                val duration = System.currentTimeMillis() - enterTime.value
                model.sendEvent("hra-consent-view-quit", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(duration = duration, type = currentPolicyType, journey_view_code = model.getJourneyViewCode()))
            }
        }
        // Closing the page hides the dialog, which disposes the effect above and sends the quit
        // event with the duration.
        ConsentPage(currentPolicyUrl.value) {
            visibilityDialog.value = false
        }

    }

}
