/*
 * Turns a failure raised while loading the goal pillar into a GoalPillarViewUiState.Error that
 * wraps the same throwable, and emits it to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState

import kotlinx.coroutines.flow.FlowCollector

internal class GetPillarErrorBlock {

    suspend operator fun invoke(
        collector: FlowCollector<GoalPillarViewUiState>,
        e: Throwable
    ) {
        collector.emit(GoalPillarViewUiState.Error(e))
    }

}
