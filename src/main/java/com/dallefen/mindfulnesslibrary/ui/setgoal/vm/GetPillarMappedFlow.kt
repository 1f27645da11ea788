/*
 * Wraps a flow of raw goal pillar responses as a flow of GoalPillarViewUiState. Each collection
 * collects the source afresh and sends every response through a new GetPillarResponseMapper, which
 * passes the mapped state on to the caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetPillarMappedFlow(
    private val source: Flow<BaseResponse<SelectGoalResult>>
) : Flow<GoalPillarViewUiState> {

    override suspend fun collect(collector: FlowCollector<GoalPillarViewUiState>) {
        // Failures from the source propagate out of collect unchanged, because no Loading or Error
        // state is produced here.
        source.collect(GetPillarResponseMapper(collector))
    }

}
