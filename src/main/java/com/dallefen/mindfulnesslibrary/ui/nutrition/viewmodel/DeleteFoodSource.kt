/*
 * Upstream source of the food deletion: passes the stored id to deleteFoodByDaily and emits the
 * one response that call returns.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class DeleteFoodSource(
    private val viewModel: NutritionViewModel,
    private val id: Int
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Any>>) {
        // The API takes the id as text, so an id of 42 is sent as "42".
        collector.emit(viewModel.api.deleteFoodByDaily(id.toString()))
    }
}
