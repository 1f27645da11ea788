/*
 * Handles string events from a sticky event bus: a non-empty event triggers whichever score
 * refreshes are enabled on the view model, then resets the bus to an empty string.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel

import kotlinx.coroutines.CoroutineScope

internal class WellnessScopeRefreshHandler(
    private val showHRAHeaderInfo: Boolean,
    private val viewModel: HubViewModel,
    private val showRewardHeaderInfo: Boolean,
    private val stringEventFlow: FlowBus.StickEventBus<String>,
    private val coroutineScope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(event: String) {
        // An empty string is the cleared state, so it is skipped; this also keeps the reset posted
        // below from starting another refresh.
        if (event.isNotEmpty()) {
            if (showHRAHeaderInfo) {
                viewModel.getWellnessHeaderScore()
            }

            if (showRewardHeaderInfo) {
                viewModel.getWellnessScore()
            }

            // Clear the sticky event once it has been handled
            stringEventFlow.post(
                coroutineScope,
                ""
            )
        }
    }
}
