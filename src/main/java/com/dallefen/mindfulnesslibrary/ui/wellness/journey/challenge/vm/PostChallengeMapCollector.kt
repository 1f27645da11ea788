/*
 * Maps each network response to a UI state: a successful response becomes Success with an empty
 * string, any other becomes Empty, and the result is passed downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlinx.coroutines.flow.FlowCollector

internal class PostChallengeMapCollector(
    private val collector: FlowCollector<CommonUiState>
) : FlowCollector<BaseResponse<*>>{
    override suspend fun emit(value: BaseResponse<*>) {
        val result = if (value.success) {
            CommonUiState.Success(
                ""
            )
        }else {
            CommonUiState.Empty
        }
        // One state is emitted per response received.
        collector.emit(result)
    }
}
