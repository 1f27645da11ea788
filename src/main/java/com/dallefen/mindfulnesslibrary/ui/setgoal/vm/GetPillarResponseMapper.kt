/*
 * Adapts a collector so that each BaseResponse<SelectGoalResult> becomes one
 * GoalPillarViewUiState, emitted downstream in the order the responses arrive.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState

import kotlinx.coroutines.flow.FlowCollector

class GetPillarResponseMapper(
    private val downstream: FlowCollector<GoalPillarViewUiState>
) : FlowCollector<BaseResponse<SelectGoalResult>> {

    override suspend fun emit(value: BaseResponse<SelectGoalResult>) {
        // A response without data maps to the empty state
        val mappedState = value.data?.let { GoalPillarViewUiState.Success(it) }
            ?: GoalPillarViewUiState.Empty
        downstream.emit(mappedState)
    }

}
