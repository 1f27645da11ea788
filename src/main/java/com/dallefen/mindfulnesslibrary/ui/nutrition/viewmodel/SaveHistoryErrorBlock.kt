/*
 * Error handler for a Unit collector; it ignores the throwable and emits nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.saveHistoryErrorBlock(e: Throwable) {

}
