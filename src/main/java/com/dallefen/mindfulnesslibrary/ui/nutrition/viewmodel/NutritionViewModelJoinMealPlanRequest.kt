/*
 * Builds a join request from the stored label and replace flag plus the current save day. It sends
 * the request through the view model's api and emits the raw response, unmapped, to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.JoinMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelJoinMealPlanRequest(
    private val viewModel: NutritionViewModel,
    private val label: String,
    private val replace: Boolean
) {

    public suspend fun invoke(collector: FlowCollector<BaseResponse<NutritionMealPlan>>) {

        // The save day is read on each invoke, not at construction, so a reused instance always
        // sends the day of the call.
        collector.emit(
            viewModel.api.joinMealPlan(
                JoinMealPlan(
                    label,
                    replace,
                    TimeUtils.getCurrentSaveDay()
                )
            )
        )

    }

}
