/*
 * Unit collector singleton whose emit ignores each value it receives.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private object SaveHistoryDiscardCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {

    }
}
