/*
 * Converts each save reply into a UiState and passes it downstream, after first posting "refresh"
 * on the NutritionRefresh channel of FlowBus.withStick. A successful reply becomes Success(null).
 * Any reply without success becomes Error wrapping a fixed "Save food error" exception, so the
 * reply's own details are dropped.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveFoodMapCollector(
    private val downstream: FlowCollector<UiState>
) : FlowCollector<BaseResponse<Any>> {

    override suspend fun emit(value: BaseResponse<Any>) {
        // Notify nutrition screens to reload, whatever the save result
        FlowBus.withStick<String>("NutritionRefresh").post("refresh")
        val state = if (value.success) {
            UiState.Success(null)
        } else {
            UiState.Error(Exception("Save food error"))
        }

        downstream.emit(state)
    }
}
