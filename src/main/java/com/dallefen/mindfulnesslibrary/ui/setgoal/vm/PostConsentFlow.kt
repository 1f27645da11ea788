/*
 * Presents a flow of BaseResponse values as a flow of CommonUiState strings by mapping each item
 * through PostConsentCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostConsentFlow<T>(
    private val upstream: Flow<BaseResponse<T>>
) : Flow<CommonUiState<String>> {
    override suspend fun collect(collector: FlowCollector<CommonUiState<String>>) {
        // Each call to collect starts a fresh collection of upstream, and upstream exceptions or
        // cancellation propagate unchanged to the caller.
        upstream.collect(PostConsentCollector(collector))
    }
}
