/*
 * Cold flow of meal-plan save UI states. Each collect call collects the upstream again through a
 * new SaveMealPlanFoodMapCollector that wraps the caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodMappedFlow(
    private val upstream: Flow<BaseResponse<Any>>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        upstream.collect(SaveMealPlanFoodMapCollector(collector))
    }
}
