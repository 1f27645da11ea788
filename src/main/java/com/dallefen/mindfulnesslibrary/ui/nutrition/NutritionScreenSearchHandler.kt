/*
 * Handles a query string. "close" hides the photo search, and any other non-empty query asks for
 * it to be shown. In both cases an empty string is then posted to the bus, and an empty query does
 * nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NutritionScreenSearchHandler(
    private val flowbus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
    private val showSearchByPhoto: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(query: String) {
        if (query == "close") {
            showSearchByPhoto.value = false
            flowbus.post(scope, "")
        } else if (query.isNotEmpty()) {
            // Showing goes through the throttled helper, launched in scope.
            scope.launch {
                showSearchByPhotoIfReady(showSearchByPhoto)
            }
            flowbus.post(scope, "")
        }
    }
}
