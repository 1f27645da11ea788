/*
 * Shows the nutrition assessment welcome screen: a hero image, a title and body text, a consent
 * checkbox whose text carries terms and privacy links, and a get-started button.
 * NutritionAssessmentRoute only logs enter and quit analytics events around
 * NutritionAssessmentScreen, which does all the rendering. The screen shares two pieces of state,
 * webUrl and showDialog, between tapped links and messages arriving on a FlowBus channel; either
 * source sets both and overlays ConsentPage. The view model's postConsent state drives a loading
 * dialog, and on success it triggers navigation to the next assessment screen.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.navigation.NutritionViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.ConsentPage
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.gson.Gson
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel
import com.dallefen.mindfulnesslibrary.R

/**
 * Entry point for the screen. It pairs an ENTER event, sent when it enters composition, with a
 * QUIT event sent when it leaves. All parameters are forwarded unchanged to
 * NutritionAssessmentScreen.
 */
@Composable
fun NutritionAssessmentRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    termsStatus: Int? = 0,
    privacyImage: String? = "",
    widgetIcon: String? = "",
    termsLink: String? = "",
    privacyLink: String? = "",
    reqResponse: String? = "",
    welcomeTitle: String,
    welcomeContent: String,
    viewModel: NutritionViewModel = koinViewModel<NutritionViewModel>()
) {
    // The timestamp is taken once at first composition, and remember keeps it fixed across
    // recompositions. The QUIT event therefore reports when the user arrived, not when the screen
    // was last redrawn.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // A Unit key runs the effect body once when the route appears and onDispose once when it
    // leaves. Each visit thus logs exactly one enter and one quit event under the same event name.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "nutrition-assement-loaded",
            EventTypeEnum.ENTER.eventTypeCode
        )
        onDispose {
            viewModel.sendEvent(
                "nutrition-assement-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(time = enterTime.value)
            )
        }
    }
    NutritionAssessmentScreen(
        composeNavigator,
        scaffoldState,
        termsStatus,
        privacyImage,
        widgetIcon,
        termsLink,
        privacyLink,
        reqResponse,
        welcomeTitle,
        welcomeContent,
        viewModel
    )
}

/**
 * Renders the consent layout. Its optional string parameters default to empty strings and may also
 * be passed as null, so every use below has to cope with either.
 */
@Composable
fun NutritionAssessmentScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    termsStatus: Int? = 0,
    privacyImage: String? = "",
    widgetIcon: String? = "",
    termsLink: String? = "",
    privacyLink: String? = "",
    reqResponse: String? = "",
    welcomeTitle: String,
    welcomeContent: String,
    viewModel: NutritionViewModel = koinViewModel<NutritionViewModel>()
) {
    val context = LocalContext.current
    // Parsed only once, because remember has no key; a later change to reqResponse is not re-read.
    // Gson returns null for null or empty input, so consentRes can be null when it reaches the
    // button.
    val consentRes = remember { Gson().fromJson(reqResponse, ConsentResult::class.java) }
    // Collected as Compose state, so every change to the view model's postConsent flow recomposes
    // the screen and re-runs the loading and success checks below.
    val postConsentState by viewModel.postConsent.collectAsState()
    // The two link labels are formatted into the privacy sentence here and reused as the keys of
    // links. ClickableTextWithLinks can only match them if both calls resolve the same strings.
    val text = String.format(
        cvStringResource(R.string.symptom_checker_welcome_check_privacy_content),
        cvStringResource(R.string.symptom_checker_welcome_check_text2),
        cvStringResource(R.string.symptom_checker_welcome_check_text3)
    )
    // toString turns a null link into the text "null" rather than failing.
    val links = mapOf(
        cvStringResource(R.string.symptom_checker_welcome_check_text2) to termsLink.toString(),
        cvStringResource(R.string.symptom_checker_welcome_check_text3) to privacyLink.toString()
    )
    val showDialog = remember { mutableStateOf(false) }
    val webUrl = remember { mutableStateOf("") }
    val checkedState = remember { mutableStateOf(false)}
    val scope = rememberCoroutineScope()
    // Registers once per screen lifetime on the remembered coroutine scope. Each string received
    // on "web.fun.nativeHandler" is treated like a link tap: it becomes the URL and opens the
    // consent dialog.
    LaunchedEffect(Unit) {
        FlowBus.withStick<String>("web.fun.nativeHandler").register(scope) { s ->
            webUrl.value = s
            showDialog.value = true
        }
    }
    CommonLayout(modifier = Modifier.background(CommonTheme.color.backgroundColorBgPrimary),
        appBar = {
            CVPageHeader(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                titleName = "",
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = {
                    (context as? Activity)?.finish()
                })
        }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            SpacerAppBarAndStatusBar()
            // weight(1f) gives the scrollable part all the height left over. The checkbox and
            // button block below therefore stays pinned at the bottom while the image and text
            // scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GlideImage(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius4Xl))
                        .height(370.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    imageModel = remember(privacyImage) {
                        {
                            privacyImage
                        }
                    })
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = welcomeTitle,
                        color = CommonTheme.color.textColorTextSecondary,
                        style = CommonTheme.typography.displayXsBold
                    )
                    VerticalSpacer(8.dp)
                    Text(
                        text = welcomeContent,
                        color = CommonTheme.color.textColorTextSecondary,
                        style = CommonTheme.typography.textSmSemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox reflects checkedState, and each click flips it between checked
                    // and unchecked. The same state object is handed to the get-started button.
                    CVBasicRadioBox(checkedState.value,
                        "CheckBox",
                        onClick = remember(checkedState) { { checkedState.value = !checkedState.value } },
                        checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                        checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
                        unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary)
                    Spacer(modifier = Modifier.width(8.dp))
                    // A tapped link id is stored as the URL and the dialog flag is raised. This is
                    // the same pair of writes the FlowBus handler performs.
                    ClickableTextWithLinks(text = text, links = links, onLinkClick = remember(webUrl,showDialog){{ id: String ->
                        webUrl.value = id
                        showDialog.value = true
                    }})
                }
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                ) {
                    // The call returns a composable lambda that is invoked immediately. It
                    // receives the checkbox state, the view model and the parsed consent, which
                    // may be null.
                    NutritionAssessmentGetStartButton(checkedState, viewModel, consentRes)()
                }
            }
        }
        // While the consent post is in flight, a loading dialog covers the content.
        if (postConsentState is CommonUiState.Loading) {
            CommonLoadingDialog()
        } else if (postConsentState is CommonUiState.Success) {
            // On success it navigates by screen name and then calls resetState on the view model.
            // Success is checked on every recomposition, so this branch runs whenever postConsent
            // is in that state.
            composeNavigator.navigate(NutritionViewScreens.NutritionAccessment2ViewScreens.name)
            viewModel.resetState()
        }
    }
    // The consent overlay is drawn outside CommonLayout, so it sits above the whole page whenever
    // showDialog is true.
    if(showDialog.value){
        for ((key, value) in links) {
            if (webUrl.value.contains(value)) {
                cvStringResource(R.string.hra_welcomepage_privacy_terms) == key
            }
        }
        val webViewLoadingProgress = remember { mutableStateOf(System.currentTimeMillis())}
        // ConsentPage shows the current URL. Its dismiss callback clears showDialog, which removes
        // the overlay on the next recomposition.
        ConsentPage(webUrl.value, remember(showDialog) { { showDialog.value = false } })
    }
}
