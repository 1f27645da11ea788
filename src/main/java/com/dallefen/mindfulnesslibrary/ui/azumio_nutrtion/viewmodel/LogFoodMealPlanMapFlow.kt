/*
 * Flow adapter that, when collected, collects the upstream BaseResponse flow and converts each
 * item through LogFoodMealPlanMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 对上游 BaseResponse 流做 map，转换为 UiState */
private class LogFoodMealPlanMapFlow(
    private val flow: Flow<BaseResponse<*>>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        // Nothing runs until collect is called, and the upstream flow is collected again for each
        // downstream collect.
        flow.collect(LogFoodMealPlanMapCollector(collector))
    }
}
