/*
 * Process-wide bus that broadcasts consent-accepted or update-required events to collectors of
 * events.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SdkConsentSyncBus {
    /**
     * With no replay, events emitted while nothing collects are lost, and a false tryEmit on a
     * full buffer is ignored.
     */
    private val _events = MutableSharedFlow<SdkConsentSyncEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<SdkConsentSyncEvent> = _events.asSharedFlow()

    fun notifyAccepted() {
        _events.tryEmit(SdkConsentSyncEvent.Accepted)
    }

    fun notifyUpdateRequired(consent: ConsentCommonResult) {
        _events.tryEmit(SdkConsentSyncEvent.UpdateRequired(consent))
    }
}
