/*
 * Holds the keyword and food name for one similar-food check. When invoked, it calls the view
 * model's api and emits the single response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar

import kotlinx.coroutines.flow.FlowCollector

internal class CheckSimilarRequest(
    private val model: AzumioNutritionViewModel,
    private val keyWord: String,
    private val foodName: String
) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<CheckFoodSimilar>>) {
        // The api call finishes before emit runs, so if the call throws, nothing is emitted.
        collector.emit(model.api.checkSimilar(keyWord, foodName))
    }
}
