/*
 * Adapts a flow of save responses into a flow of UI states.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodMap(
    private val upstream: Flow<BaseResponse<Any>>,
) : Flow<UiState> {

    override suspend fun collect(collector: FlowCollector<UiState>) {
        // Each collection starts a new upstream collection, with the downstream collector wrapped
        // in a fresh mapper.
        upstream.collect(SaveMealPlanFoodMapper(collector))
    }
}
