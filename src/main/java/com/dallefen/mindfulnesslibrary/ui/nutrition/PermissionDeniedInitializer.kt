/*
 * Creates a new Compose state holding false each time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object PermissionDeniedInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
