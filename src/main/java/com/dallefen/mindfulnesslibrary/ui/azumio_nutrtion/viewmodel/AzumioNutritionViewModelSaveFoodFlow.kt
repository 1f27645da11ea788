/*
 * Calls the API's saveFood with the stored request and emits the single reply to the collector. If
 * the call throws, nothing is emitted and the exception propagates to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveFoodFlow(
    private val request: SaveFoodRequest,
    private val model: AzumioNutritionViewModel
) {
    suspend fun run(collector: FlowCollector<BaseResponse<Any>>) {
        val response = model.api.saveFood(request)
        collector.emit(response)
    }
}
