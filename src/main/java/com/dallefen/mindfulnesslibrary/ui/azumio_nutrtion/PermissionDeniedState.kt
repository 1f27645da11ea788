/*
 * Creates a new MutableState holding false on every call; calls never share an instance.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object PermissionDeniedState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
