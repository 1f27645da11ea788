/*
 * Creates a new Compose state holding an empty string each time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object BannerRouterPendingExternalUrlState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
