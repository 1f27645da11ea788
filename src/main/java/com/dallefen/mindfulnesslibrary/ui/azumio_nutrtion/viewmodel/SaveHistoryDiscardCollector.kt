/*
 * Accepts Unit values from a flow and does nothing with them.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private object SaveHistoryDiscardCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {

    }
}
