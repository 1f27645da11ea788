/*
 * Adapts a response flow into a challenge UI state flow. Each collection passes upstream items
 * through a new ChallengeResultCollector bound to the given view model, so nothing runs until the
 * flow is collected.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChallengeResultFlow(
    private val upstream: Flow<BaseResponse<ChallengeResult>>,
    private val viewModel: ChallengeViewModel,
) : Flow<ChallengeUiState> {
    override suspend fun collect(collector: FlowCollector<ChallengeUiState>) {
        upstream.collect(ChallengeResultCollector(collector, viewModel))
    }
}
