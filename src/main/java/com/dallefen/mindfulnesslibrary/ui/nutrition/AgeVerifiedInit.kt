/*
 * Creates a new observable Compose state that starts as true; each invocation returns a separate
 * instance.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AgeVerifiedInit : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
