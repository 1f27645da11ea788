/*
 * Calls the view model's appService.getGoalPillarView and emits the raw response to the collector
 * as a single value.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult

import kotlinx.coroutines.flow.FlowCollector

internal class GetPillarFlowBlock(private val viewModel: SetGoalViewModel) {

    suspend operator fun invoke(collector: FlowCollector<BaseResponse<SelectGoalResult>>) {
        // pillarCode is read from the view model each time the block runs, not when the block is
        // created.
        collector.emit(viewModel.appService.getGoalPillarView(viewModel.pillarCode))
    }

}
