/*
 * Reduces each save response to a bare Unit for the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 丢弃[BaseResponse]的结构，只向传入的[collector]发送Unit
 */
internal class SaveHistoryUnitCollector<T>(private val collector: FlowCollector<Unit>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a BaseResponse throws here, before anything is emitted.
        val data = value as BaseResponse<*>
        collector.emit(Unit)
    }
}
