/*
 * Error step of the detail search flow, which turns the loading indicator off by calling
 * onLoading(false) when the flow fails.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SearchListDetailError(
    private val onLoading: (Boolean) -> Unit
) {

    suspend fun handle(
        collector: FlowCollector<List<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>>,
        e: Throwable
    ) {
        onLoading(false)
    }
}
