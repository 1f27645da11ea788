/*
 * Holds the id of one daily food entry. When invoked, it calls the api's deleteFoodByDaily and
 * emits the single response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteFoodByDailyRequest(
    private val model: AzumioNutritionViewModel,
    private val id: Int
) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<Any>>) {
        // The api takes the id as a string, so an id of 42 is sent as "42".
        collector.emit(model.api.deleteFoodByDaily(id.toString()))
    }
}
