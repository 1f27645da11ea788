/*
 * Acts as a map operator: collecting it collects the upstream response flow through
 * UpdateMoodMapCollector, so each response becomes one MoodListUiState for the downstream
 * collector, in the same coroutine with no buffering.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMoodMappedFlow(
    private val upstream: Flow<BaseResponse<MoodDetail>>,
    private val mood: String
) : Flow<MoodListUiState> {
    override suspend fun collect(collector: FlowCollector<MoodListUiState>) {
        upstream.collect(UpdateMoodMapCollector(collector, mood))
    }
}
