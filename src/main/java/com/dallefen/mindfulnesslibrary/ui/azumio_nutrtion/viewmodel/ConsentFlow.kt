/*
 * Adapts a flow of consent responses into a flow of ConsentCodeStateUiState by collecting the
 * upstream through a fresh ConsentCollector on every collect call.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentFlow(
    private val upstream: Flow<BaseResponse<ConsentCodeResult>>
) : Flow<ConsentCodeStateUiState> {

    override suspend fun collect(collector: FlowCollector<ConsentCodeStateUiState>) {
        upstream.collect(ConsentCollector(collector))
    }
}
