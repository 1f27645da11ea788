/*
 * Puts a composable behind an SDK consent flow. The route gets a SdkConsentGateViewModel, either
 * the one passed in or one from Koin under a per-instance key, starts it with the feature, and
 * asks it to refresh on resume. It then draws one screen chosen by uiState.gateState: the wrapped
 * content, a blocking loader, an error screen with retry, the consent form, or a blank background.
 * A separate postConsent state lays a loading dialog or an error report over that screen while the
 * consent is being submitted. The form keeps three checkboxes that must all be ticked before
 * Continue is enabled, and it opens tapped policy links in a full-page view after policyUrl has
 * added the extra parameter.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.collectAsState
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.LoadingButton
import com.dallefen.lib_common.ui.EmptyRoute
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import com.dallefen.mindfulnesslibrary.ui.setgoal.ConsentFullPage
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Full-screen consent gate for a [Wellness.ConsentGateFeature]. [content] is shown only once the
 * gate reaches [GateState.ShowContent]; until then a loading, error or consent screen covers it.
 */
@Composable
fun SdkConsentGateRoute(
    feature: Wellness.ConsentGateFeature,
    scaffoldState: ScaffoldState,
    instanceKey: String = feature.name,
    bottomHeight: Dp = 0.dp,
    viewModel: SdkConsentGateViewModel? = null,
    initialConsent: ConsentCommonResult? = null,
    content: @Composable () -> Unit,
) {
    // An injected viewModel takes precedence. Otherwise the Koin key embeds instanceKey, which
    // defaults to feature.name, so gates with different keys get separate view models and gates
    // with the same key share one.
    val routeViewModel = viewModel ?: koinViewModel<SdkConsentGateViewModel>(
        key = "sdk-consent-gate-$instanceKey",
    )
    // uiState is collected with lifecycle awareness, while postConsent on the next line uses plain
    // collectAsState and is collected whatever the lifecycle state.
    val uiState by routeViewModel.uiState.collectAsStateWithLifecycle()
    val postConsent by routeViewModel.postConsent.collectAsState()

    // start runs again only when feature or initialConsent changes, or when this route re-enters
    // composition, not on every recomposition.
    LaunchedEffect(feature, initialConsent) {
        routeViewModel.start(feature, initialConsent)
    }

    // On resume the view model is asked to refresh this feature's gate, so consent changes made
    // elsewhere can be picked up.
    LifecycleEffect(
        onResume = {
            routeViewModel.refreshOnResume(feature)
        },
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary),
    ) {
        // content is composed only in ShowContent, so if the gate leaves that state, content
        // leaves composition and loses its remembered state.
        when (uiState.gateState) {
            GateState.ShowContent -> {
                content()
            }

            // Idle shares the blocking loader, so content is never drawn before start has moved
            // the gate forward.
            GateState.Idle, GateState.BlockingLoading -> {
                BlockingLoadingScreen()
            }

            // Confirming on the error screen calls retry on the view model, which decides the next
            // gate state.
            GateState.BlockingError -> {
                EmptyRoute(
                    cvStringResource(R.string.tcv_sdk_agreement_error),
                    true,
                    confirmAction = { routeViewModel.retry() },
                )
            }

            GateState.ShowFullscreenConsent -> {
                // If the state is ShowFullscreenConsent but fullscreenConsent is null, nothing is
                // drawn and only the outer background shows.
                uiState.fullscreenConsent?.let { consentResult ->
                    SdkConsentScreen(
                        result = consentResult,
                        bottomHeight = bottomHeight,
                        onClose = { routeViewModel.dismissConsentScreen() },
                        onContinue = { routeViewModel.submitFullscreenConsent() },
                    )
                }
            }

            // Dismissed shows neither content nor the form, just a plain filled background.
            GateState.Dismissed -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CommonTheme.color.backgroundColorBgPrimary),
                )
            }
        }
    }

    // This is placed after the Box, so the dialog or error report draws above the gate screen
    // while the consent submission is in flight. Any other state adds nothing.
    when (val state = postConsent) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }

        is CommonUiState.Error -> {
            ProcessError(
                state,
                scaffoldState,
                state.exception,
            )
        }

        else -> {}
    }
}

/**
 * Full-screen primary background with a 32dp loading indicator centred in it.
 */
@Composable
private fun BlockingLoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary),
        contentAlignment = Alignment.Center,
    ) {
        AghLoadingIndicator(modifier = Modifier.size(32.dp))
    }
}

/**
 * The consent form: a header, three agreement cards that scroll, a pinned Continue button, and an
 * optional policy page overlay.
 */
@Composable
private fun SdkConsentScreen(
    result: ConsentCommonResult,
    bottomHeight: Dp = 0.dp,
    onClose: () -> Unit,
    onContinue: () -> Unit,
) {
    // An empty URL means no policy page is open. These two values use plain remember, so an open
    // page is lost when the activity is recreated, while the three checkbox flags use
    // rememberSaveable and survive.
    val currentPolicyUrl = remember { mutableStateOf("") }
    val currentPolicyTitle = remember { mutableStateOf("") }
    var agreementChecked by rememberSaveable { mutableStateOf(false) }
    var dataAccessChecked by rememberSaveable { mutableStateOf(false) }
    var dataSharingChecked by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val termsLinkText = cvStringResource(R.string.tcv_sdk_agreement_terms_link)
    val privacyLinkText = cvStringResource(R.string.tcv_sdk_agreement_privacy_link)
    // The link map is rebuilt only when the links from the result or the localised labels change.
    val policyLinks = remember(result.termsLink, result.privacyLink, termsLinkText, privacyLinkText) {
        result.toPolicyLinks(termsLinkText, privacyLinkText)
    }
    // Runs once each time the form enters composition. Any message on the "web.fun.nativeHandler"
    // bus ticks the terms checkbox and closes the policy page; the String payload is ignored. The
    // handler is registered with the form's composition scope.
    LaunchedEffect(Unit) {
        val bus = FlowBus.withStick<String>("web.fun.nativeHandler")
        bus.register(scope) {
            agreementChecked = true
            currentPolicyUrl.value = ""
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
    ) {
        ConsentHeader(onClose = onClose)

        // weight(1f) gives the cards the leftover height and makes them scroll, so the Continue
        // bar below stays pinned.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            // The terms card. Tapping a link finds its label by reverse lookup on the map. For
            // example, tapping the terms URL sets the title to termsLinkText, and a URL that is
            // not in the map leaves the title empty.
            AgreementCard(
                checked = agreementChecked,
                onCheckedChange = { agreementChecked = it },
            ) {
                ClickableTextWithLinks(
                    text = cvStringResource(R.string.tcv_sdk_agreement_terms_conditions),
                    links = policyLinks,
                    onLinkClick = { url ->
                        currentPolicyTitle.value = policyLinks.entries.firstOrNull { it.value == url }?.key ?: ""
                        currentPolicyUrl.value = url
                    },
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            AgreementCard(
                checked = dataAccessChecked,
                onCheckedChange = { dataAccessChecked = it },
            ) {
                dataAccessContent()
            }

            Spacer(modifier = Modifier.height(16.dp))

            AgreementCard(
                checked = dataSharingChecked,
                onCheckedChange = { dataSharingChecked = it },
            ) {
                dataSharingContent()
            }
        }

        // The bottom bar sits on a vertical white gradient, and navigationBarsPadding keeps the
        // button clear of the system navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            CommonTheme.color.alphaColorAlphaWhite10,
                            CommonTheme.color.alphaColorAlphaWhite90,
                        ),
                    ),
                )
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .navigationBarsPadding(),
        ) {
            // Enabled only when all three cards are ticked; tapping it calls onContinue directly.
            LoadingButton(
                text = cvStringResource(R.string.onboarding_signup_continue_button),
                enabled = agreementChecked && dataAccessChecked && dataSharingChecked,
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Reserves bottomHeight of extra space under the button; with the default of 0.dp this
        // adds nothing.
        VerticalSpacer(height = bottomHeight)
    }

    // Placed after the Column so the policy page covers the form. Closing it clears only the URL;
    // the title stays until the next link tap overwrites it.
    if (currentPolicyUrl.value.isNotEmpty()) {
        ConsentFullPage(currentPolicyTitle.value, currentPolicyUrl.value, {
            currentPolicyUrl.value = ""
        })
    }
}

/**
 * Header on the brand colour with rounded bottom corners; the close icon calls onClose.
 */
@Composable
private fun ConsentHeader(
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CommonTheme.color.backgroundColorBgBrandSolid,
                shape = RoundedCornerShape(
                    bottomStart = CommonTheme.spacing.radiusRadius4Xl,
                    bottomEnd = CommonTheme.spacing.radiusRadius4Xl,
                ),
            ).containWindowInseTop(true),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // This 24dp spacer matches the 24dp close icon, so the weighted title stays
                // visually centred in the row.
                Spacer(modifier = Modifier.size(24.dp))
                Text(
                    text = cvStringResource(R.string.tcv_sdk_agreement_title),
                    style = CommonTheme.typography.textLgBold.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f),

                )
                Icon(
                    painter = painterResource(R.drawable.close_24px),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoEffect(onClose),
                    tint = CommonTheme.color.textColorTextPrimaryOnBrand,
                )
            }

            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = cvStringResource(R.string.tcv_sdk_agreement_header),
                style = CommonTheme.typography.disPlayXsSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                ),
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = cvStringResource(R.string.tcv_sdk_agreement_description),
                style = CommonTheme.typography.textSmRegular.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand.copy(alpha = 0.85f),
                ),
            )
        }
    }
}

/**
 * Both the whole row and the radio box call onCheckedChange(!checked). The card holds no state of
 * its own; the caller's flag decides what is shown.
 */
@Composable
private fun AgreementCard(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            )
            .clickableNoEffect { onCheckedChange(!checked) }
            .padding(CommonTheme.spacing.spacingSpacingXl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Its colours differ between checked and unchecked, using the brand fill and border when
        // ticked.
        CVBasicRadioBox(
            checked,
            "CheckBox",
            checkBackGroundColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
            checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
            unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary,
            onClick = { onCheckedChange(!checked) },
        )
        Spacer(modifier = Modifier.width(12.dp))
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}

/**
 * Maps each link label to its full policy URL, skipping empty links.
 */
private fun ConsentCommonResult.toPolicyLinks(
    termsLabel: String,
    privacyLabel: String,
): Map<String, String> {
    // Labels are the keys and URLs the values. For example, with a non-empty termsLink and a null
    // privacyLink, the map has a single entry, termsLabel → termsLink plus the parameter. If both
    // labels are equal, the privacy entry overwrites the terms one.
    return buildMap {
        val terms = policyUrl(termsLink)
        if (terms.isNotEmpty()) put(termsLabel, terms)
        val privacy = policyUrl(privacyLink)
        if (privacy.isNotEmpty()) put(privacyLabel, privacy)
    }
}

/**
 * A null or empty input returns "", which toPolicyLinks uses to skip the link. Any other URL has
 * UrlUtil.getPolicyAdditionalParameter() appended exactly as it is returned.
 */
internal fun policyUrl(url: String?): String {
    return when {
        url.isNullOrEmpty() -> ""
        else -> url + UrlUtil.getPolicyAdditionalParameter()
    }
}

/** Text of the data-access agreement card. */
@Composable
private fun dataAccessContent() {
    // Small regular type in the secondary text colour, the same style as the data-sharing card
    // text.
    Text(
        text = cvStringResource(R.string.tcv_sdk_agreement_data_access_consent),
        style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextSecondary),
    )
}

/** Text of the data-sharing agreement card. */
@Composable
private fun dataSharingContent() {
    // Styled the same as dataAccessContent, so the two lower cards read alike.
    Text(
        text = cvStringResource(R.string.tcv_sdk_agreement_data_sharing_consent),
        style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextSecondary),
    )
}
