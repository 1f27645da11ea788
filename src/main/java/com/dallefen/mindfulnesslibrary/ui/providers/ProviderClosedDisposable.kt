/*
 * Serves as the cleanup result of a disposable effect, so Compose calls dispose when the effect
 * leaves or restarts. At that point it sends a closed event to the view model.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

// Reports how long the screen was shown when it leaves the composition
private class ProviderClosedDisposable(
    private val viewModel: ProvidersListViewModel,
    private val enterTime: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // enterTime holds a millisecond timestamp stored elsewhere; entering at 1,000,000 and
        // disposing at 1,045,500 gives 45,500 ms, which toSeconds converts for the duration field.
        val stayMillis = System.currentTimeMillis() - enterTime.value
        viewModel.sendEvent(
            eventKey = "network-provider-closed",
            eventType = EventTypeEnum.ENTER.eventTypeCode,
            analyticsLog = AnalyticsLog(duration = (stayMillis).toSeconds())
        )
    }
}
