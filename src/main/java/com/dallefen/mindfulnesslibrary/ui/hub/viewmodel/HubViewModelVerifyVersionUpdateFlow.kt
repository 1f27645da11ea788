/*
 * Adapts an untyped upstream flow into a cold flow of CogCommonBooleanUiState, handing each
 * upstream value to a VersionStateMapper that wraps the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream emission into a [CogCommonBooleanUiState] by collecting through
 * [HubViewModelVerifyVersionUpdateCollector].
 */
class HubViewModelVerifyVersionUpdateFlow constructor(
    private val upstream: Flow<Any?>,
) : Flow<CogCommonBooleanUiState> {
    /**
     * Each collection subscribes to upstream anew, so upstream work repeats for every collector.
     */
    override suspend fun collect(collector: FlowCollector<CogCommonBooleanUiState>) {
        upstream.collect(
            VersionStateMapper<Any?>(
                collector,
            )
        )
    }
}
