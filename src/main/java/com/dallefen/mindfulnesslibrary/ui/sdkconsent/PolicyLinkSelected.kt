/*
 * Stores a selected policy link as the one to show and picks its title: the terms title when the
 * URL matches the consent's non-empty terms URL, otherwise the privacy title.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import com.ralravio.cvresource.CVResources

internal class PolicyLinkSelected(
    private val consent: ConsentCommonResult,
    private val currentPolicyUrl: MutableState<String>,
    private val currentPolicyTitle: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(url: String) {
        val termsUrl = policyUrl(consent.termsLink)
        currentPolicyUrl.value = url
        currentPolicyTitle.value =
            if (termsUrl.isNotEmpty() && url == termsUrl) {
                CVResources.cvString(R.string.tcv_sdk_agreement_terms_link)
            } else {
                CVResources.cvString(R.string.tcv_sdk_agreement_privacy_link)
            }
    }
}
