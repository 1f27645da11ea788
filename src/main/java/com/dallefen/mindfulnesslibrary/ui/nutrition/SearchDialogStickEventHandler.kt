/*
 * Handles string events from a sticky event bus that open or close photo search. "close" hides it
 * at once, and "open" shows it from a coroutine in the given scope. Every other non-empty event is
 * answered by posting an empty string back to the bus.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchDialogStickEventHandler(
    private val flowbus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
    private val showSearchByPhoto: MutableState<Boolean>,
) : Function1<String, Unit> {
    /**
     * Invoked with the function's argument when the function is called.
     */
    override fun invoke(event: String) {
        if (event == "close") {
            this@SearchDialogStickEventHandler.showSearchByPhoto.value = false
            this@SearchDialogStickEventHandler.flowbus.post(this@SearchDialogStickEventHandler.scope, "")
        } else if (event.isNotEmpty()) {
            if (event == "open") {
                this@SearchDialogStickEventHandler.scope.launch {
                    this@SearchDialogStickEventHandler.showSearchByPhoto.value = true
                }
            }
            // An empty event matches neither branch, so the empty string posted here triggers
            // nothing if it reaches this handler again. Any other non-empty text, such as "foo",
            // only causes this post.
            this@SearchDialogStickEventHandler.flowbus.post(this@SearchDialogStickEventHandler.scope, "")
        }
    }
}
