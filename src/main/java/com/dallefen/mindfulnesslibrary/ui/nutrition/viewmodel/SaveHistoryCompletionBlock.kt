/*
 * Completion handler for a Unit collector; its body is empty and emits nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.saveHistoryCompletionBlock() {

}
