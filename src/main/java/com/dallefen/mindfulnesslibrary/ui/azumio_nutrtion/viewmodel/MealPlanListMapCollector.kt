/*
 * Maps each meal plan list response to one UI state: a non-null list gets a blank placeholder plan
 * in front, is stored through NutritionUtil and becomes Success, while a null list becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanListResponse
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the meal plan list response for [AzumioNutritionViewModel.getMealPlanList2],
 * putting an empty entry in front of the received plans.
 */
internal class MealPlanListMapCollector(
    private val collector: FlowCollector<MealPlanListResponseUiState>,
) : FlowCollector<BaseResponse<List<MealPlanList>>> {
    override suspend fun emit(
        value: BaseResponse<List<MealPlanList>>,
    ) {
        val data = value.data
        // A non-null but empty list still becomes Success, holding only the placeholder.
        val uiState: MealPlanListResponseUiState = if (data != null) {
            // The copy leaves the received list unchanged; for two received plans the result holds
            // three, with the blank one at index 0.
            val lc = data.toMutableList()
            val newModel = MealPlanList(
                "", "", 0, 0, 0
            )
            lc.add(0, newModel)
            NutritionUtil.setMenuPlanList(lc)
            MealPlanListResponseUiState.Success(MealPlanListResponse(lc))
        } else {
            MealPlanListResponseUiState.Empty
        }
        collector.emit(uiState)
    }
}
