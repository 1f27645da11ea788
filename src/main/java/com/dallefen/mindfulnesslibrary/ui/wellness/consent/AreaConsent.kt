/*
 * Shows a consent prompt for a named area whenever the loaded consent record is not agreed or has
 * been updated, and posts the user's agreement. Each composable asks ConsentViewModel to load the
 * area's consent once, then renders from two flows: consentState decides whether the prompt
 * appears, and postConsent drives a loading dialog and the reset that follows a successful post.
 * AreaConsentDialog uses a dismissible modal that pops the back stack. AreaConsentLayout draws a
 * blocking full-screen overlay with no way to dismiss it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.design.ConsentLayout
import com.dallefen.mindfulnesslibrary.design.ConsentModal
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ConsentViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCommonUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Modal variant. Dismissing it pops the back stack through composeNavigator, and a null navigator
 * makes dismiss do nothing.
 */
@Composable
fun AreaConsentDialog(
    composeNavigator: AppComposeNavigator?,
    areaName: String,
    vm: ConsentViewModel = koinViewModel()
) {
    // collectAsState recomposes on every emission. state holds the result of getAreaConsent, and
    // postState holds the result of postConsent.
    val state by vm.consentState.collectAsState()
    val postState by vm.postConsent.collectAsState()

    // Keyed on Unit, so the load runs once per entry into composition. A later change to areaName
    // while composed does not reload.
    LaunchedEffect(Unit) {
        vm.getAreaConsent(areaName)
    }

    val coroutineScope = rememberCoroutineScope()

    // Only Success renders a prompt. Every other consent state shows nothing from this block.
    when (state) {
        is ConsentCommonUiState.Success -> {
            (state as ConsentCommonUiState.Success).data.let { consent ->
                if (consent.agreeStatus == false || consent.updateStatus == true) {
                    // The two link labels are formatted into the message, and the same strings are
                    // used as keys in messageLinks. The text and the keys therefore stay
                    // identical, and each label can be matched to its URL.
                    val content = String.format(
                        cvStringResource(R.string.area_agreements_text),
                        cvStringResource(R.string.area_agreements_terms_and_conditions),
                        cvStringResource(R.string.area_agreements_privacy_policy)
                    )
                    // Each URL is the stored link followed by
                    // UrlUtil.getPolicyAdditionalParameter(). A null or empty link maps its label
                    // to an empty string instead. Agreeing posts an empty first argument with
                    // privacyTermReq, or an empty list when that is null.
                    ConsentModal(
                        messageText = content,
                        messageLinks = mapOf(
                            cvStringResource(R.string.area_agreements_terms_and_conditions) to
                                    if ((consent.termsLink?.length ?: 0) > 0)
                                        "${consent.termsLink}${UrlUtil.getPolicyAdditionalParameter()}"
                                    else
                                        "",
                            cvStringResource(R.string.area_agreements_privacy_policy) to
                                    if ((consent.privacyLink?.length ?: 0) > 0)
                                        "${consent.privacyLink}${UrlUtil.getPolicyAdditionalParameter()}"
                                    else
                                        ""
                        ),
                        onAgree = {
                            vm.postConsent("", consent.privacyTermReq ?: listOf())
                        },
                        onDismiss = {
                            composeNavigator?.popBackStack()
                        }
                    )
                }
            }
        }
        else -> {}
    }

    DisposableEffect(Unit) {
        onDispose {

        }
    }

    // Loading shows CommonLoadingDialog on top of the prompt. Success asks the view model to reset
    // its state, and any other post state renders nothing.
    when (postState) {
        is CommonUiState.Loading -> CommonLoadingDialog()
        is CommonUiState.Success -> {
            vm.resetState()
        }
        else -> {

        }
    }
}

/**
 * Embedded variant of the same flow. It covers the screen, and the user can only agree.
 */
@Composable
fun AreaConsentLayout(
    composeNavigator: AppComposeNavigator?,
    areaName:String,
    vm: ConsentViewModel = koinViewModel()
){
    val state by vm.consentState.collectAsState()
    val postState by vm.postConsent.collectAsState()

    LaunchedEffect(Unit) {
        vm.getAreaConsent(areaName)
    }

    val coroutineScope = rememberCoroutineScope()

    when (state) {
        is ConsentCommonUiState.Success -> {
            (state as ConsentCommonUiState.Success).data.let { consent ->
                if (consent.agreeStatus == false || consent.updateStatus == true) {
                    // A full-size, half-transparent black scrim whose empty click handler consumes
                    // taps, so content underneath can't be touched while the layout sits centred
                    // on top.
                    Box(
                        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).clickableNoEffect {  },
                        contentAlignment = Alignment.Center){
                        val content = String.format(
                            cvStringResource(R.string.area_agreements_text),
                            cvStringResource(R.string.area_agreements_terms_and_conditions),
                            cvStringResource(R.string.area_agreements_privacy_policy)
                        )
                        // onDismiss is null, so agreeing is the only way out of this prompt.
                        ConsentLayout(
                            messageText = content,
                            messageLinks = mapOf(
                                cvStringResource(R.string.area_agreements_terms_and_conditions) to
                                        if ((consent.termsLink?.length ?: 0) > 0)
                                            "${consent.termsLink}${UrlUtil.getPolicyAdditionalParameter()}"
                                        else
                                            "",
                                cvStringResource(R.string.area_agreements_privacy_policy) to
                                        if ((consent.privacyLink?.length ?: 0) > 0)
                                            "${consent.privacyLink}${UrlUtil.getPolicyAdditionalParameter()}"
                                        else
                                            ""
                            ),
                            onAgree = {
                                vm.postConsent("", consent.privacyTermReq ?: listOf())
                            },
                            onDismiss = null
                        )
                    }

                }
            }
        }
        else -> {}
    }

    DisposableEffect(Unit) {
        onDispose {

        }
    }

    // Same post handling as the modal variant: a loading dialog while posting, then resetState
    // once the post succeeds.
    when (postState) {
        is CommonUiState.Loading -> CommonLoadingDialog()
        is CommonUiState.Success -> {
            vm.resetState()
        }
        else -> {

        }
    }
}
