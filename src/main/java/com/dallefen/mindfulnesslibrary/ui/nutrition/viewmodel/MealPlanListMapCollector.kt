/*
 * Turns each meal-plan response into a UI state: null data yields Empty, otherwise the plans are
 * copied into a new mutable list with a blank entry at index 0, handed to NutritionUtil, and
 * wrapped in a MealPlanListResponse emitted as Success.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanListResponse
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanListMapCollector(
    private val collector: FlowCollector<MealPlanListResponseUiState>
) : FlowCollector<BaseResponse<List<MealPlanList>>> {
   override suspend  fun emit(value: BaseResponse<List<MealPlanList>>) {
    // Only null data means Empty; an empty list still reaches Success, holding just the
    // placeholder, and three fetched plans give a list of four.
    val list = value.data ?: return run {
      collector.emit(MealPlanListResponseUiState.Empty)
    }
    val resultList:MutableList<MealPlanList> = list.toMutableList()
    // blank placeholder entry ahead of the fetched plans
    resultList.add(0,MealPlanList("","",0,0,0))

    NutritionUtil.setMenuPlanList(resultList)

    val result: MealPlanListResponse = MealPlanListResponse(resultList);

    collector.emit(MealPlanListResponseUiState.Success(result))
  }
}
