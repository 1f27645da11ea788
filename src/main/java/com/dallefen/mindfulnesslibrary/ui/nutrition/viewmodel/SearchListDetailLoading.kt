/*
 * Turns the loading indicator on by calling onLoading(true); the detail collector and the error
 * handler set it back to false.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SearchListDetailLoading(
    private val onLoading: (Boolean) -> Unit
) {

    suspend fun collect(
        collector: FlowCollector<List<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>>
    ) {
        onLoading(true)
    }
}
