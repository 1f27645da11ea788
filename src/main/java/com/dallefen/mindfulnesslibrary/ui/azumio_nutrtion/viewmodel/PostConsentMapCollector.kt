/*
 * Maps each BaseResponse to a CommonUiState by its success flag and passes the result to the
 * wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

/** 根据 BaseResponse.success 映射为 CommonUiState：成功为 Success，否则为 Empty */
internal class PostConsentMapCollector(
    private val collector: FlowCollector<CommonUiState>
) : FlowCollector<BaseResponse<*>> {
    override suspend fun emit(value: BaseResponse<*>) {
        // data is ignored here, so success = true with null data still yields Success with an
        // empty string.
        val state = if (value.success) CommonUiState.Success("")
                    else CommonUiState.Empty
        collector.emit(state)
    }
}
