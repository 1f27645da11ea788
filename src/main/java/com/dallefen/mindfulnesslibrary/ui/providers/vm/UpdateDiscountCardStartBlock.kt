package com.dallefen.mindfulnesslibrary.ui.providers.vm

import kotlinx.coroutines.flow.FlowCollector

/**
 * Start hook that emits nothing, so downstream gets no initial value.
 */
internal class UpdateDiscountCardStartBlock : suspend (FlowCollector<Unit>) -> Unit {
    // Nothing to do when the flow starts.
    override suspend fun invoke(collector: FlowCollector<Unit>) {

    }

}
