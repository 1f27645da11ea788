/*
 * A collector that ignores each Unit it receives, so collecting only drives the upstream.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import kotlinx.coroutines.flow.FlowCollector

internal object UpdateDiscountCardEmptyCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {

    }
}
