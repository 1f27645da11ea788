/*
 * Sets the Compose checked state, then saves the same value under CHANGE_WIFI_ALERT_SHOW; when
 * Global.store is null, only the state changes.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState

import com.dallefen.cvandroid.global.Global

class ChargeWifiAlertToggle(
    private val checked: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        checked.value = value
        Global.store?.store("CHANGE_WIFI_ALERT_SHOW", value)
    }
}
