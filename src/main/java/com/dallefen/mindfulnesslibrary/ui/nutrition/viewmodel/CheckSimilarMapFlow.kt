/*
 * Lazily turns a flow of similar-food check responses into a flow of UI states, and nothing
 * upstream runs until collect is called.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarMapFlow(private val flow: Flow<BaseResponse<CheckFoodSimilar>>) : Flow<CheckFoodSimilarStateUiState> {
    override suspend fun collect(collector: FlowCollector<CheckFoodSimilarStateUiState>) {
        // Each collection restarts the upstream with its own mapping collector, so two separate
        // collectors cause two upstream runs.
        flow.collect(CheckSimilarMapCollector(collector))
    }
}
