/*
 * Maps each mood-update response to a UI state and passes it to the wrapped collector, keeping the
 * submitted mood string next to the returned detail.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMoodMapCollector(
    private val collector: FlowCollector<MoodListUiState>,
    private val mood: String
) : FlowCollector<BaseResponse<MoodDetail>> {
    /**
     * Null data gives Empty; otherwise Success wraps MoodList(null, detail, mood).
     */
    override suspend fun emit(value: BaseResponse<MoodDetail>) {
        (value.data?.let { MoodListUiState.Success(MoodList(null, it, mood)) }
            ?: MoodListUiState.Empty)
            .let { collector.emit(it) }
    }
}
