/*
 * Shows a consent welcome screen built from an HraConsentResult and sends the user's consent
 * through ArchetypeConsentViewModel. ArchetypeConsentRoute collects the view model's postConsent
 * state and draws ArchetypeWelcomeScreen beneath it. The screen's button calls vm.postConsent with
 * the result's privacyTermReq list. The route then shows a loading dialog, handles success, or
 * passes an error to ProcessError. Inside the screen, tapping a link opens ConsentPage in a
 * dialog. A message on the "web.fun.nativeHandler" FlowBus channel ticks the agreement box and
 * closes that dialog.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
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
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ArchetypeConsentViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Navigation takes one of two paths. With a composeNavigator, back and success use its back stack.
 * Without one, the onBack and onComplete callbacks are used. When hraData is null, the consent
 * request is sent with an empty term list.
 */
@Composable
fun ArchetypeConsentRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState,
    hraData: HraConsentResult?,
    entryType: String,
    showCloseBtn: Boolean = false,
    onBack: () -> Unit = {},
    onComplete: () -> Unit = {},
    vm: ArchetypeConsentViewModel = koinViewModel()) {
    // Each emission from postConsent recomposes this route, and the when block below reads the
    // latest value.
    val postConsentResponse = vm.postConsent.collectAsState()
    val enterTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // FlowBus posts in the Success branch run in this scope, which lasts only while the route
    // stays in composition.
    val scope = rememberCoroutineScope()
    // onComplete fires only from the Success branch below, once the consent request has
    // succeeded, and only when there is no navigator.
    ArchetypeWelcomeScreen(showCloseBtn = showCloseBtn, model = vm, result = hraData,
        onGetStartedClick = {
            vm.postConsent(hraData?.privacyTermReq ?: emptyList())
        }, onBack = { if (composeNavigator != null) composeNavigator.popBackStack() else onBack() })

    // This when runs during composition, not in an effect. A state that stays Success would repeat
    // its navigation and posts on every recomposition, which is why resetState follows them.
    when (postConsentResponse.value) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }

        is CommonUiState.Success -> {
            if(composeNavigator != null){
                // The channel key tells listeners which entry path produced the consent. "HUB"
                // selects one key, and any other entryType selects the independent key.
                if(entryType == "HUB") {
                    FlowBus.withStick<String>("ARCHETYPE_WELCOME_SUBMIT_SUCCESS").post(scope, "success")
                } else {
                    FlowBus.withStick<String>("ARCHETYPE_WELCOME_SUBMIT_SUCCESS_INDEPENDENT").post(scope, "Independent")
                }
                composeNavigator.popBackStack(true)
                vm.resetState()
            } else {
                onComplete()
            }
            vm.resetState()
        }

        is CommonUiState.Error ->{ ProcessError(postConsentResponse.value, scaffoldState, (postConsentResponse.value as CommonUiState.Error).exception) }
        else->{}
    }
}

/**
 * Keeps its state local: the agreement tick, whether the policy dialog is shown, and the URL it
 * shows. The Get started button stays disabled until the box is ticked.
 */
@Composable
private fun ArchetypeWelcomeScreen(
    showCloseBtn: Boolean = false,
    model: ArchetypeConsentViewModel,
    result: HraConsentResult?,
    onGetStartedClick: () -> Unit,
    onBack: () -> Unit) {
    val promptText = cvStringResource(R.string.mindfulness_welcome_termsOfuse_privacy_policy)
    // The prompt string takes two placeholders, filled with the terms and policy labels. The same
    // labels are the keys of linkMap, so the link widget can find them in the formatted text.
    val formattedPromptText = String.format(
        promptText,
        cvStringResource(R.string.hra_welcomepage_privacy_terms),
        cvStringResource(R.string.hra_welcomepage_privacy_policy),
    )
    // Calling toString on a null result or null link gives the text "null", so a key always maps
    // to a string.
    val linkMap = mapOf(
        cvStringResource(R.string.hra_welcomepage_privacy_terms) to result?.termsLink.toString(),
        cvStringResource(R.string.hra_welcomepage_privacy_policy) to result?.privacyLink.toString()
    )

    var showDialog by remember { mutableStateOf(false) }
    var currentUrl by remember { mutableStateOf("") }

    var agreeChecked by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Runs once per entry into composition, registering a single listener for the lifetime of the
    // screen.
    LaunchedEffect(Unit) {
        val mflowBus = FlowBus.withStick<String>("web.fun.nativeHandler")
        mflowBus.register(scope) {
            // Only a non-empty message counts as agreement. The empty string posted back below is
            // therefore ignored when it is received again.
            if (it.isNotEmpty()) {
                agreeChecked = true
                showDialog = false
                currentUrl = ""
                // Clears the channel by posting an empty value, so a later listener does not act
                // on the old message.
                mflowBus.post(scope, "")

            }
        }
    }
    CommonColumnLayout(Modifier.background(CommonTheme.color.backgroundColorBgPrimary).containWindowInseTop(), false,
        appBar = {
            CVPageHeader(
                titleName = "",
                leftAction = if (showCloseBtn) onBack else null
            )
        }) {
        // weight(1f) gives the scrolling content the height left over, which keeps the button and
        // bottom spacer fixed below it.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .weight(1f)
                .verticalScroll(state = rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GlideImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius4Xl))
                    .size(width = 338.dp, height = 380.dp),
                imageModel = { result?.privacyImage },
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // A null result shows empty text instead of failing.
            Text(text = result?.welcomeTitle ?: "", style = CommonTheme.typography.disPlayXsSemiBold.copy(color = CommonTheme.color.textColorTextSecondary, textAlign = TextAlign.Center))
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = result?.welcomeContent ?: "", style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextSecondary, textAlign = TextAlign.Center))
            Spacer(modifier = Modifier.height(10.dp))
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The box is toggled by hand here, and it is also set to checked by the FlowBus
                // listener above.
                CVBasicRadioBox(
                    checked = agreeChecked,
                    onClick = { agreeChecked = !agreeChecked },
                    type = "CheckBox",
                    checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                    checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
                    unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary
                )
                Spacer(modifier = Modifier.width(8.dp))
                ClickableTextWithLinks(
                    text = formattedPromptText,
                    links = linkMap
                ) {
                    // The tapped link gets the policy parameter appended before it is stored as
                    // the dialog URL.
                    val url = it + UrlUtil.getPolicyAdditionalParameter(CVResources.cvString(R.string.onboadring_agreements_button_agree))
                    currentUrl = url
                    showDialog = true
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Disabled until agreeChecked is true, so consent can only be posted after the box is
        // ticked.
        LoadingButton(
            text = cvStringResource(R.string.hra_welcomepage_button_get_start),
            enabled = agreeChecked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .height(48.dp),
            onClick = onGetStartedClick
        )
        Spacer(modifier = Modifier.height(40.dp))
    }

    if (showDialog) {
        // Starts as "term". Every linkMap entry is then checked, and the last link contained in
        // currentUrl decides the type. Example: a URL made of the privacy link plus its parameter
        // contains that link, so type becomes "policy".
        var type = "term"
        linkMap.forEach { (key, value) ->
            type = if (currentUrl.contains(value)) {
                if (cvStringResource(R.string.hra_welcomepage_privacy_terms) == key) "term" else "policy"
            } else {
                type
            }
        }
        // Remembered only while the dialog is in composition, so each opening gets a fresh start
        // time.
        val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
        //hra-consent-view-loaded
        DisposableEffect(Unit) {
            model.sendEvent("hra-consent-view-loaded", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(type = type))
            onDispose {
                val currentTime = System.currentTimeMillis()
                val time = currentTime - enterTime.value
                model.sendEvent("hra-consent-view-quit", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(time = time, type = type))
            }
        }
        // Dismissing sets showDialog to false, which removes this block and triggers the onDispose
        // above.
        ConsentPage(policyUrl = currentUrl, onDismiss = { showDialog = false })
    }
}
