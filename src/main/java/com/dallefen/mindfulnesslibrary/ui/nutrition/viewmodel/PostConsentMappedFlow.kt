/*
 * Wraps the response flow as a flow of UI states; each collect collects the source and maps every
 * response through PostConsentMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostConsentMappedFlow(private val source: Flow<BaseResponse<*>>) : Flow<CommonUiState> {
    override suspend fun collect(collector: FlowCollector<CommonUiState>) {
        source.collect(PostConsentMapCollector(collector))
    }
}
