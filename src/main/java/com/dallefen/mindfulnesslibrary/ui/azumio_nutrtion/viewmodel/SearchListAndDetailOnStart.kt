/*
 * When the search flow starts, this sets the loading flag to true and leaves the view-model state
 * untouched.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import kotlinx.coroutines.flow.FlowCollector

class SearchListAndDetailOnStart(private val onLoading: (Boolean) -> Unit) {

    suspend fun invoke(collector: FlowCollector<List<DoubleSearchBean>>) {
        onLoading(true)
    }
}
