/*
 * Wraps a response flow so its collectors receive UI states, with the mapping applied during
 * collection.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 自定义 Flow：把 BaseResponse -> UI 状态
internal class PersonalizationMapFlow(private val flow: Flow<BaseResponse<Boolean>>) :
    Flow<CogCommonBooleanUiState> {
    override suspend fun collect(collector: FlowCollector<CogCommonBooleanUiState>) {
        // Each collect call collects the wrapped flow once, through a fresh mapping collector.
        flow.collect(PersonalizationMapCollector(collector))
    }
}
