/*
 * Emits GoalPillarViewUiState.Loading once to the collector it is given; it holds no state, so one
 * instance can be reused.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState

import kotlinx.coroutines.flow.FlowCollector

internal class GetPillarLoadingBlock {

    suspend operator fun invoke(collector: FlowCollector<GoalPillarViewUiState>) {
        collector.emit(GoalPillarViewUiState.Loading)
    }

}
