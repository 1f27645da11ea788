/*
 * Maps a logged-days response to a UI state: null data becomes Empty, while any non-null list,
 * even an empty one, is wrapped in MealPlanFoodDays and emitted as Success.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanLogDaysMapCollector(
    private val collector: FlowCollector<MealPlanFoodDaysStateUiState>
) : FlowCollector<BaseResponse<List<Int>>> {
   override suspend  fun emit(value: BaseResponse<List<Int>>) {
    val data = value.data ?: return run {
      collector.emit(MealPlanFoodDaysStateUiState.Empty)
    }
    // The list is passed on as is, with no sorting or removal of duplicates.
    val result = MealPlanFoodDays(data)
    collector.emit(MealPlanFoodDaysStateUiState.Success(result))
  }
}
