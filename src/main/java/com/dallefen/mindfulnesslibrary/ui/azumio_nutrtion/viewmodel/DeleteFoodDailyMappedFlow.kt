/*
 * Wraps an upstream flow so each collection passes its values through DeleteFoodDailyMapCollector,
 * giving a Flow of UiState.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除食物后每日营养映射流
 */
internal class DeleteFoodDailyMappedFlow(
    private val flow: Flow<Any?>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        // Each call to collect collects the upstream again.
        flow.collect(DeleteFoodDailyMapCollector(collector))
    }
}
