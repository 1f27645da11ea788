package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.ScrollState
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Called when an event is posted on the [FlowBus]. If this triggered the "scroll to top" event,
 * we call [scrollToTop] on our [scrollState].
 */
internal class ScrollToTopHandler(
    private val scope: CoroutineScope,
    private val flowBus: FlowBus.StickEventBus<String>,
    private val scrollState: ScrollState
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Other strings, including the empty one posted below, are ignored, so the reset never
        // scrolls.
        if (it == "ScrollToTop") {
            // Not awaited; the reset post runs right away.
            scope.launch { scrollToTop(scrollState) }
            // clear the flow bus
            flowBus.post(scope, "")
        }
    }
}
