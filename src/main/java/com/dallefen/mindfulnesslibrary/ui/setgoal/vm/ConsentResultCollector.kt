/*
 * Publishes Success with an empty string for each consent response it receives; the response
 * itself is not read.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentResultCollector(private val model: SetGoalViewModel) : FlowCollector<BaseResponse<Any>> {
    override suspend fun emit(value: BaseResponse<Any>) {
        model._consent.value = GaolAndConsentUiState.Success("")
    }
}
