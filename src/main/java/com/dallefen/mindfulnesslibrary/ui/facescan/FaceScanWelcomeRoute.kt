/*
 * Shows a face-scan welcome page whose title, body text and policy links come from a consent
 * response, and posts the user's consent once they tick a checkbox and press start.
 * FaceScanWelcomeRoute starts the loads, watches the two view-model flows and reacts to the post
 * result with a loading dialog, navigation or an error. FaceScanWelcomeScreen draws the page from
 * the consent state it is handed. Tapping a policy link opens ConsentPage with that link plus an
 * extra parameter, and the start button posts the privacy terms carried by the latest successful
 * consent state.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.LoadingButton
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanWelcomeViewMode
import com.dallefen.mindfulnesslibrary.ui.setgoal.ConsentPage
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the page: the view model defaults to one injected by Koin, and composeNavigator
 * handles both the forward move to the history screen and the back action.
 */
@Composable
fun FaceScanWelcomeRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    result: Pair<String, Boolean>?,
    privacyImage: String?,
    journeyId: String?,
    viewModel: FaceScanWelcomeViewMode = koinViewModel(),
) {

    // Keyed on journeyId, so the license and consent loads run on first composition and again
    // whenever the id changes; a null or blank id still loads the license but skips the consent
    // request.
    LaunchedEffect(journeyId) {
        viewModel.getFaceScanLicense()
        journeyId?.takeIf { it.isNotBlank() }?.let { viewModel.getConsent(it) }
    }

    val scope = rememberCoroutineScope()
    val consentCodeState by viewModel.consentState.collectAsState()
    val postConsentState by viewModel.postConsent.collectAsState()

    // This when runs during composition, so each branch fires again on every recomposition while
    // postConsentState stays in that case.
    when (val state = postConsentState) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }

        is CommonUiState.Success -> {
            // On a successful post the page moves to the face-scan history route, with a
            // popBackStack call inside the navigate block, and the view-model state is reset in
            // the same pass.
            composeNavigator.navigate(MindfulnessScreens.FaceScanHistory.route) {
                composeNavigator.popBackStack()
            }
            viewModel.resetState()
        }
        is CommonUiState.Error -> {
            // Errors are handed to ProcessError together with the scaffold state so it can report
            // the exception.
            ProcessError(state, scaffoldState, state.exception)
        }

        else -> {

        }
    }

    // Composed after the when, so the page stays on screen beneath the loading dialog or the
    // error; its back action only pops the back stack.
    FaceScanWelcomeScreen(composeNavigator, viewModel, consentCodeState, privacyImage) {
        composeNavigator.popBackStack()
    }

}

/**
 * Everything shown comes from consentState and privacyImage, while the checkbox, the dialog flag
 * and the chosen policy URL are local remembered state.
 */
@Composable
fun FaceScanWelcomeScreen(
    composeNavigator: AppComposeNavigator,
    viewModel: FaceScanWelcomeViewMode,
    consentState: ConsentCodeStateUiState,
    privacyImage: String?,
    onBack: () -> Unit,

    ) {
    // Holds the tapped link plus the extra parameter; it stays empty until a non-empty link is
    // tapped.
    var currentPolicyUrl by remember { mutableStateOf("") }
    var checkPolicy by remember { mutableStateOf(false) }
    // Not remembered, so it resets to empty on each recomposition and is filled again in the
    // Success branch below, which composes before the start button builds its click lambda; with
    // no Success state the button posts an empty list.
    var privacyTermReq = emptyList<PrivacyTerm>()
    // The format string receives the terms and privacy labels, and the same two label strings are
    // the keys of the policy map further down.
    val description =
        String.format(
            cvStringResource(R.string.mindfulness_welcome_termsOfuse_privacy_policy),
            cvStringResource(R.string.mindfulness_welcome_termsOfuse),
            cvStringResource(R.string.mindfulness_welcome_privacyPolicy)
        )
    // title and content are remembered and written only while the state is Success, so the last
    // received text stays on screen if the state later changes to another case; null fields become
    // empty text.
    var title by remember { mutableStateOf("") }
    var content by remember { mutableStateOf("") }
    if (consentState is ConsentCodeStateUiState.Success) {
        consentState.data.let {
            title = it.welcomeTitle ?: ""
            content = it.welcomeContent ?: ""
        }
    }
    var visibilityDialog by remember { mutableStateOf(false) }

    CommonColumnLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .containWindowInseTop(),
        appBar = {
            CVPageHeader(
                titleName = "",
                leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = { onBack() },
            )
        },
    ) {

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed 345 by 390 dp image; privacyImage is passed straight through as the Glide
            // model, null included.
            GlideImage(modifier = Modifier.size(345.dp, 390.dp),
                imageModel = { privacyImage },
            )

            Spacer(Modifier.height(24.dp))

            Text(
                text = title, style = CommonTheme.typography.disPlayXsSemiBold.copy(
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(Modifier.height(24.dp))

            Text(
                text = content,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(Modifier.weight(1F))

        }


        // Checkbox row; the link text beside the checkbox appears only once the consent state is
        // Success.
        Row(
            modifier = Modifier
                .fillMaxWidth()

                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tap flips checkPolicy, which is the only input that enables the start button.
            CVBasicRadioBox(
                checked = checkPolicy,
                onClick = { checkPolicy = !checkPolicy },
                checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
                unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary,
            )
            val context = LocalContext.current
            Spacer(Modifier.width(8.dp))
            if (consentState is ConsentCodeStateUiState.Success) {
                consentState.data.let {
                    privacyTermReq = it.privacyTermReq.orEmpty()
                    // Maps each visible label to its URL; toString on a null link yields the text
                    // "null" rather than an empty string.
                    val policy = buildMap {
                        put(
                            cvStringResource(R.string.mindfulness_welcome_termsOfuse),
                            it.termsLink.toString()
                        )
                        put(
                            cvStringResource(R.string.mindfulness_welcome_privacyPolicy),
                            it.privacyLink.toString()
                        )
                    }
                    ClickableTextWithLinks(
                        text = description,
                        links = policy,
                    ) {
                        // Empty URLs are ignored, so the dialog opens only for a link with
                        // content; for a link "x" the dialog URL becomes "x" followed by whatever
                        // UrlUtil builds from the agree-button string.
                        if (it.isNotEmpty()) {
                            currentPolicyUrl =
                                it + UrlUtil.getPolicyAdditionalParameter(
                                    CVResources.cvString(R.string.onboadring_agreements_button_agree)
                                )
                            visibilityDialog = true
                        }

                    }

                    if (visibilityDialog) {
                        policy.forEach { (key, value) ->
                            if (currentPolicyUrl.contains(value)) {
                                val isHraWelcomePageTerms =
                                    cvStringResource(R.string.hra_welcomepage_privacy_terms) == key
                            }
                        }
                        // remember fixes the time at the moment the dialog first enters
                        // composition, and onDispose below runs when visibilityDialog turns false
                        // and this block leaves composition.
                        val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
                        DisposableEffect(Unit) {
                            onDispose {
                                val currentTime = System.currentTimeMillis()
                                val stayTime = currentTime - enterTime
                            }
                        }
                        // Dismissing only hides the page; currentPolicyUrl keeps the last link
                        // until another one is tapped.
                        ConsentPage(
                            policyUrl = currentPolicyUrl,
                            onDismiss = { visibilityDialog = false }
                        )
                    }
                }

            }
        }
        Spacer(Modifier.height(16.dp))
        // Disabled until the checkbox is ticked; pressing it sends privacyTermReq to the view
        // model, whose post state then drives the loading, navigation and error handling in
        // FaceScanWelcomeRoute.
        LoadingButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .height(48.dp),
            text = cvStringResource(R.string.mindfulness_welcome_get_started),
            onClick = { viewModel.postConsent(privacyTermReq) },
            enabled = checkPolicy
        )


        Spacer(Modifier.height(40.dp))

    }
}
