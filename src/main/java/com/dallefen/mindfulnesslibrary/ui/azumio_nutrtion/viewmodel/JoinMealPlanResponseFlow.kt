/*
 * Wraps a source flow so that each collector receives meal-plan UI states, delegating collection
 * to the source through a JoinMealPlanResponseCollector that converts every emitted response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JoinMealPlanResponseFlow<T>(
    private val source: Flow<T>,
) : Flow<NutritionMealPlanStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanStateUiState>) =
        source.collect(
            JoinMealPlanResponseCollector(collector)
        )
}
