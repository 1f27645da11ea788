/*
 * Holds an item id and a swap payload, and on invoke passes both to the view model's api swapFood
 * call and emits the single response. Failures from that call propagate to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem

import kotlinx.coroutines.flow.FlowCollector

private class SwapFoodEmitter(
    private val viewModel: AzumioNutritionViewModel,
    private val id: String,
    private val data: SwepItem
) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<Any?>>) {
        collector.emit(viewModel.api.swapFood(id, data))
    }
}
