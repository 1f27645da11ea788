/*
 * Each collect call collects the source again through a new SwapFoodMappingCollector, so mapped
 * states reach the collector one at a time in upstream order.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 4. 数据映射 Flow：将上游响应逐个映射为 UiState
 */
class SwapFoodMappingFlow(
    private val source: Flow<Any?>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        source.collect(SwapFoodMappingCollector(collector))
    }
}
