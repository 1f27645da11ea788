/*
 * Reacts to a policy acceptance value: a non-empty one checks the policy box, closes the dialog,
 * clears the dialog URL and posts an empty string on a sticky event bus in the given scope.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope

internal class SetGoalWelcomePolicyAccepted(
    private val bus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
    private val checkPolicy: MutableState<Boolean>,
    private val visibilityDialog: MutableState<Boolean>,
    private val currentPolicyUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Empty input is ignored and leaves every state untouched.
        if (it.isNotEmpty()) {
            checkPolicy.value = true
            visibilityDialog.value = false
            // Cleared along with hiding the dialog, so the URL and visibility stay in step;
            // SetGoalWelcomePolicyUrlAction sets both again.
            currentPolicyUrl.value = ""
            bus.post(scope, "")
        }
    }
}
