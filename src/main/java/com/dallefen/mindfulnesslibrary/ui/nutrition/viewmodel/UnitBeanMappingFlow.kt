/*
 * Wraps an upstream flow so that collecting it yields food detail UI states. Each collection
 * subscribes to the upstream anew and maps its values through UnitBeanMappingCollector with the
 * given UnitBean.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitBeanMappingFlow<T>(
    private val upstream: Flow<T>,
    private val unitBean: UnitBean
) : Flow<SearchFoodNutritionUiState> {
    override suspend fun collect(collector: FlowCollector<SearchFoodNutritionUiState>) {
        upstream.collect(UnitBeanMappingCollector(collector, unitBean))
    }

}
