/*
 * Adapts a UI-state collector to accept boolean responses, converting each response before passing
 * it on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

// 把 BaseResponse 转成 UI 状态并继续 emit
internal class PersonalizationMapCollector(private val collector: FlowCollector<CogCommonBooleanUiState>) :
    FlowCollector<BaseResponse<Boolean>> {
    override suspend fun emit(value: BaseResponse<Boolean>) {
        // A null data field yields Empty, and any non-null value, including false, becomes Success
        // carrying that value.
        collector.emit(
            value.data?.let { CogCommonBooleanUiState.Success(it) }
                ?: CogCommonBooleanUiState.Empty
        )
    }
}
