/*
 * Maps each upstream value to one Unit sent to the wrapped collector; a value that is not a
 * BaseResponse makes the cast throw.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SaveHistoryMapCollector<T> constructor(private val collector: FlowCollector<Unit>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as BaseResponse<*>
        collector.emit(
            Unit
        )
    }
}
