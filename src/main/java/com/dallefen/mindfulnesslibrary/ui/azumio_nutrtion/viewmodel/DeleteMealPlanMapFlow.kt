/*
 * Works as a map operator: each collect starts a fresh collection of the source and passes every
 * element through DeleteMealPlanMapCollector, which converts it and emits it to the caller's
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteMealPlanMapFlow(private val source: Flow<Any?>) :
    Flow<NutritionMealPlanStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanStateUiState>) {
        source.collect(
            DeleteMealPlanMapCollector<Any?>(
                collector
            )
        )
    }
}
