/*
 * Turns each challenge response into a UI state, updating reward visibility and completion-popup
 * state on the view model along the way. It then passes a success state, or an empty state if
 * there is no data, to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState

import kotlinx.coroutines.flow.FlowCollector

internal class ChallengeResultCollector(
    private val downstream: FlowCollector<ChallengeUiState>,
    private val viewModel: ChallengeViewModel,
) : FlowCollector<BaseResponse<ChallengeResult>> {
    override suspend fun emit(value: BaseResponse<ChallengeResult>) {
        // A null data payload skips every side effect and yields null, which becomes the empty
        // state below.
        val result = value.data?.let { challengeData ->
            Reward.setRewardVisibility(challengeData.rewardsEnabled)
            val status = challengeData.challengeStatus
            // Runs only for status 2 while the popup flag is still false; once the flag is true,
            // later responses skip the code update and the storage write.
            if (!viewModel.visibilityCompletedState.value && status != null && status == 2) {
                // The completion popup is shown only for a user challenge code not stored yet
                val completedCode =
                    viewModel.storage.retrieveString("ChallengeCompletedPopFlagCode")
                if (completedCode != challengeData.userChallengeCode) {
                    viewModel.visibilityCompletedState.value = true
                }
                viewModel.currentCode.value = challengeData.challengeCode ?: ""
                // Storing the code after the comparison means a later response with the same code
                // leaves the popup flag false.
                challengeData.userChallengeCode?.let { code ->
                    viewModel.storage.store(
                        "ChallengeCompletedPopFlagCode",
                        code,
                    )
                }
            }
            ChallengeUiState.Success(challengeData.copy(challengeStatus = status))
        }
        downstream.emit(result ?: ChallengeUiState.Empty)
    }
}
