/*
 * Returns a new Compose mutable Boolean state initialized to true, one per invocation, like
 * CarbVerifiedInit.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HealthEditDialogKcalVerifiedInit : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
