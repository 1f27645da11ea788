/*
 * Adapts a source flow into a Unit flow, so downstream sees one Unit per source value via
 * SaveHistoryUnitCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将保存历史记录的响应映射为Unit
 */
private class SaveHistoryUnitFlow(private val source: Flow<Any?>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SaveHistoryUnitCollector(collector))
    }
}
