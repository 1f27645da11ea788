/*
 * Opens the policy dialog for a non-empty URL by storing it in shared state with extra parameters
 * appended and then making the dialog visible.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.CVResources

internal class SetGoalWelcomePolicyUrlAction(
    private val groupCode: String,
    private val currentPolicyUrl: MutableState<String>,
    private val visibilityDialog: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Empty input changes neither the URL nor the dialog visibility.
        if (it.isNotEmpty()) {
            // UrlUtil receives the localized agree-button label followed by "&themeCode=" and the
            // group code, for example "<label>&themeCode=G1", and whatever it returns is appended
            // to the URL.
            currentPolicyUrl.value =
                it + UrlUtil.getPolicyAdditionalParameter(
                    CVResources
                        .cvString(R.string.onboadring_agreements_button_agree) + "&themeCode=$groupCode"
                )
            visibilityDialog.value = true
        }
    }
}
