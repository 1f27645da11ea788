/*
 * Fetches one food detail by id from the service and emits that response as a single item, then
 * completes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FoodDataResponseFlow(private val api: AppService, private val id: String) :
    Flow<BaseResponse<FoodDetailData>> {
    override suspend fun collect(collector: FlowCollector<BaseResponse<FoodDetailData>>) {
        // The request sits inside collect, so each collection issues a new call. A thrown error
        // goes uncaught to the collector's caller.
        val responseState = api.getFoodData(id)
        collector.emit(responseState)
    }

}
