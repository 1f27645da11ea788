/*
 * Requests the meal plan for one plan id and day number from the service and emits that response
 * as a single item, then completes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanDayResponseFlow(
    private val api: AppService, private val id: Int,
    private val day: Int
) :
    Flow<BaseResponse<MealPlanData>> {
    override suspend fun collect(collector: FlowCollector<BaseResponse<MealPlanData>>) {
        // Runs on each collection, so collecting twice issues two requests.
        val response = api.getMealPlanDay(id, day)
        collector.emit(response)
    }

}
