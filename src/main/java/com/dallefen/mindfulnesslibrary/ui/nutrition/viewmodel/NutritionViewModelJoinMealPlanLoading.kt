/*
 * Emits the Loading meal-plan state to the given collector and does nothing else; no data or
 * throwable is involved.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelJoinMealPlanLoading {

    public suspend fun invoke(collector: FlowCollector<NutritionMealPlanStateUiState>) {

        collector.emit(
            NutritionMealPlanStateUiState.Loading
        )

    }

}
