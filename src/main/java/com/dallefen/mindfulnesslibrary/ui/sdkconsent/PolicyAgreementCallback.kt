/*
 * Handles a policy-agreement callback: a non-empty URL ticks the agreement, clears the currently
 * shown policy URL and posts an empty string on the bus, while an empty URL changes nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope

internal class PolicyAgreementCallback(
    private val bus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
    private val agreementChecked: MutableState<Boolean>,
    private val currentPolicyUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(policyUrl: String) {
        if (policyUrl.isNotEmpty()) {
            agreementChecked.value = true
            currentPolicyUrl.value = ""
            bus.post(scope, "")
        }
    }
}
