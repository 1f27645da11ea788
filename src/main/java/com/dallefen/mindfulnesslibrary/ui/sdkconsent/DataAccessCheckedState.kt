/*
 * Lambda creating a new unchecked Compose state on every single call.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import androidx.compose.runtime.mutableStateOf

internal val dataAccessChecked = {
    mutableStateOf(false)
}
