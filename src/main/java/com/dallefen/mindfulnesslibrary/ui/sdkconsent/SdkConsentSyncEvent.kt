/*
 * Events on SdkConsentSyncBus: plain acceptance, or an update requirement carrying its consent
 * data.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult

sealed class SdkConsentSyncEvent {
    object Accepted : SdkConsentSyncEvent()
    data class UpdateRequired(val consent: ConsentCommonResult) : SdkConsentSyncEvent()
}
