/*
 * Wraps an untyped upstream flow so that collecting it yields UiState values, mapping each
 * upstream item through AddPassioUserInfoMapCollector in order.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddPassioUserInfoMapFlow(
    private val upstream: Flow<Any>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        upstream.collect(AddPassioUserInfoMapCollector<Any>(collector))
    }
}
