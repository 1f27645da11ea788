/*
 * Final collector that writes each goal pillar UI state into the view model's _goalPillar, so the
 * most recent emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState

import kotlinx.coroutines.flow.FlowCollector

internal class GetPillarStateCollector(
    private val viewModel: SetGoalViewModel
) : FlowCollector<GoalPillarViewUiState> {

    override suspend fun emit(value: GoalPillarViewUiState) {
        viewModel._goalPillar.value = value
    }

}
