/*
 * Every invocation returns its own new Compose state, initially set false.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import androidx.compose.runtime.mutableStateOf

internal val dataSharingChecked = {
    mutableStateOf(false)
}
