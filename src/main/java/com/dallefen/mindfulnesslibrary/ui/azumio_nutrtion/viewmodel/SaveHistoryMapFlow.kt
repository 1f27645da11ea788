/*
 * Wraps a source flow so that collecting it yields one Unit per source value, via
 * SaveHistoryMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SaveHistoryMapFlow<T> constructor(private val source: Flow<T>) :
    Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SaveHistoryMapCollector(collector))
    }
}
