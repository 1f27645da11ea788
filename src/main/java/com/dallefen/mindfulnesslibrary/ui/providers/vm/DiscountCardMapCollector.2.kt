/*
 * Turns each upstream value, read as a BaseResponse of DiscardResponse, into one Unit emitted to
 * the wrapped downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse

import kotlinx.coroutines.flow.FlowCollector

class DiscountCardMapCollector<T>(
    private val collector: FlowCollector<Unit>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the BaseResponse class is checked at runtime; any other value throws
        // ClassCastException.
        val result = (value as BaseResponse<DiscardResponse>)
        // The response data is not used; Unit is emitted either way.
        (result.data?.let {
        } ?: Unit).also {
            collector.emit(it)
        }
    }
}
