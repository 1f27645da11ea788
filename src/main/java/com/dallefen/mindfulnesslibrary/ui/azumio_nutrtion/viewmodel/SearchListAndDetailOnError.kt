/*
 * When the search flow fails, only the loading flag is cleared; nothing is emitted to the
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import kotlinx.coroutines.flow.FlowCollector

class SearchListAndDetailOnError(private val onLoading: (Boolean) -> Unit) {

    suspend fun invoke(collector: FlowCollector<List<DoubleSearchBean>>, e: Throwable) {
        onLoading(false)
    }
}
