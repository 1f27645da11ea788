/*
 * Snapshot of the consent gate: its stage, any fullscreen consent data and any error.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult

data class SdkConsentGateUiState(
    val gateState: GateState = GateState.Idle,
    val fullscreenConsent: ConsentCommonResult? = null,
    val error: Throwable? = null,
)
