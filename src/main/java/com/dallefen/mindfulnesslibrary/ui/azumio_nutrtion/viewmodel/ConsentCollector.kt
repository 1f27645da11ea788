/*
 * Maps each consent response to exactly one UI state. It is Success wrapping the result when the
 * response carries data, and Empty otherwise, so a response without data never reaches the
 * collector as Success.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

class ConsentCollector(
    private val collector: FlowCollector<ConsentCodeStateUiState>
) : FlowCollector<BaseResponse<ConsentCodeResult>> {

    override suspend fun emit(value: BaseResponse<ConsentCodeResult>) {
        val currentUiState: ConsentCodeStateUiState? = (value.data)?.let {
            ConsentCodeStateUiState.Success(it)
        }
        collector.emit(
            currentUiState ?: ConsentCodeStateUiState.Empty
        )
    }
}
