/*
 * Flow wrapper that, when collected, collects the upstream BaseResponse flow and emits a
 * CommonUiState for each item through PostConsentMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 对上游 BaseResponse 流做 map，转换为 CommonUiState */
private class PostConsentMapFlow(
    private val flow: Flow<BaseResponse<*>>
) : Flow<CommonUiState> {
    override suspend fun collect(collector: FlowCollector<CommonUiState>) {
        // Exceptions and cancellation from the upstream flow pass through this call unchanged.
        flow.collect(PostConsentMapCollector(collector))
    }
}
