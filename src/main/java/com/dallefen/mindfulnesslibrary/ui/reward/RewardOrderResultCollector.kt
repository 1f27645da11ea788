/*
 * Terminal collector that writes each emitted RewardResultUiState into the view model's
 * _rewardOrderResult value, in the order the states arrive.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState

internal class RewardOrderResultCollector(
    private val model: RewardLandingViewModel
) : kotlinx.coroutines.flow.FlowCollector<RewardResultUiState> {
    override suspend fun emit(value: RewardResultUiState) {
        model._rewardOrderResult.value = value
    }
}
