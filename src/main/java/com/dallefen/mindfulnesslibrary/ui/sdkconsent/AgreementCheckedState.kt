/*
 * Each call of this lambda yields a fresh, unchecked Compose state.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import androidx.compose.runtime.mutableStateOf

internal val agreementChecked = {
    mutableStateOf(false)
}
