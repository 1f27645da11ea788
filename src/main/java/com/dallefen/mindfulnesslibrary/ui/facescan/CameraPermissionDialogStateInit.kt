/*
 * Each call returns a new Compose MutableState<Boolean> set to false, so every caller gets its own
 * flag.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CameraPermissionDialogStateInit : Function0<MutableState<Boolean>> {

    override fun invoke() = mutableStateOf(false)
}
