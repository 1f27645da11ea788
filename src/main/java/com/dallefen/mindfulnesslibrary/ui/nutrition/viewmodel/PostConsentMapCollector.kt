/*
 * Sits between the consent response flow and the UI-state collector, emitting one state per
 * response received.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

// A successful response becomes Success(""), any other becomes Empty.
class PostConsentMapCollector(private val collector: FlowCollector<CommonUiState>) : FlowCollector<BaseResponse<*>> {
    override suspend fun emit(value: BaseResponse<*>) {
        // A false success flag yields Empty, not Error.
        collector.emit(if (value.success) CommonUiState.Success("") else CommonUiState.Empty)
    }
}
