/*
 * A flow that does nothing until collected; then it collects its untyped upstream and passes every
 * item through MealPlanMapCollector to the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MealPlanMappedFlow(private val upstream: Flow<Any?>) : Flow<NutritionMealPlanStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanStateUiState>) {
        upstream.collect(MealPlanMapCollector(collector))
    }
}
