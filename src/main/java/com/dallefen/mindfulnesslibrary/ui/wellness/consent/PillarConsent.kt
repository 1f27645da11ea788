/*
 * Asks the view model for a pillar's consent state when the screen opens, and shows a consent
 * modal with terms and privacy links when that state calls for it. The consent and post-consent
 * flows are collected separately: the first decides whether the modal appears, and the second
 * shows a loading dialog or resets the model once posting succeeds. A shared pillar-popup flag on
 * SharedViewModel is set while the modal is shown and cleared in every other state and on
 * disposal.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.design.ConsentModal
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentStateUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun PillarConsent(
    navigator: AppComposeNavigator? = null,
    pillarViewCode: String? = null,
    model: WellnessGoalsModel = koinViewModel(),
) {
    val consentUiState by model.consentState.collectAsState()
    val postConsentUiState by model.postConsent.collectAsState()
    // Kept as State rather than delegated, so the message reads it through .value.
    val pillarViewName = SharedViewModel.pillarViewName.collectAsState()
    // Keyed on Unit, so the fetch runs once each time the screen enters composition; a null code
    // is sent as an empty string.
    LaunchedEffect(Unit) {
        model.getConsent(pillarViewCode ?: "")
    }
    when (consentUiState) {
        is ConsentStateUiState.Success -> {
            val data = (consentUiState as ConsentStateUiState.Success).data
            // The modal appears only for status 4 with both links present; other Success data
            // draws nothing here.
            if (data.pillarStatus == 4
                && !data.terms.isNullOrEmpty()
                && !data.privacyPolicy.isNullOrEmpty()
            ) {
                SharedViewModel.setPillarPopup(true)
                // Each link maps its display text to the stored URL followed by UrlUtil's extra
                // parameter.
                ConsentModal(
                    messageText = String.format(
                        cvStringResource(R.string.pillar_agreements_update_text),
                        pillarViewName.value,
                        cvStringResource(R.string.pillar_agreements_update_terms_and_conditions),
                        cvStringResource(R.string.pillar_agreements_update_privacy_policy)
                    ),
                    messageLinks = mapOf(
                        cvStringResource(R.string.pillar_agreements_update_terms_and_conditions) to "${if (!data.terms.isNullOrEmpty()) data.terms + UrlUtil.getPolicyAdditionalParameter() else ""}",
                        cvStringResource(R.string.pillar_agreements_update_privacy_policy) to "${if (!data.privacyPolicy.isNullOrEmpty()) data.privacyPolicy + UrlUtil.getPolicyAdditionalParameter() else ""}",
                    ),
                    onAgree = {
                        model.postConsent(
                            pillarViewCode ?: "",
                            data.privacyTerm ?: listOf()
                        )
                    },
                    onDismiss = {
                        model.resetState()
                        navigator?.popBackStack()
                    }
                )
            }
        }

        else -> {
            // Any non-Success consent state clears the flag on every recomposition.
            SharedViewModel.setPillarPopup(false)
        }
    }
    // Clears the flag when the screen leaves composition, so a shown modal doesn't leave it set.
    DisposableEffect(Unit) {
        onDispose {
            SharedViewModel.setPillarPopup(false)
        }
    }
    when (postConsentUiState) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }

        is CommonUiState.Success -> {
            // Resetting after a successful post lets the model leave the Success state.
            model.resetState()
        }

        else -> {}
    }
}
