/*
 * Supplies a new unchecked Boolean Compose state on each call, used for the dialog's checkbox.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ChargeWifiAlertDialogChecked : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
