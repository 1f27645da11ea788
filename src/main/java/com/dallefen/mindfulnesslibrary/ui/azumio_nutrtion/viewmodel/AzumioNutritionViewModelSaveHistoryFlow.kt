/*
 * Calls the API's saveHistory with the stored bean and emits the one reply to the collector. If
 * the call throws, the exception propagates to the caller instead of being emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveHistoryFlow(
    private val bean: FoodHistoryBean,
    private val model: AzumioNutritionViewModel
) {
    suspend fun run(collector: FlowCollector<BaseResponse<Any>>) {
        val response = model.api.saveHistory(bean)
        collector.emit(response)
    }
}
