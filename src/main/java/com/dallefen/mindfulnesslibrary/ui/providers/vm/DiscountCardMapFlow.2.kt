/*
 * Wraps an untyped source flow so that each collection passes its values through
 * DiscountCardMapCollector, giving a Unit flow.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscountCardMapFlow(private val source: Flow<Any?>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DiscountCardMapCollector(collector))
    }
}
