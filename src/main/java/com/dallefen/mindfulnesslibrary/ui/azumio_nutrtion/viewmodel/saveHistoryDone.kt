/*
 * Returns at once without emitting anything to the Unit collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import kotlinx.coroutines.flow.FlowCollector

 suspend fun FlowCollector<Unit>.saveHistoryDone() {
}
